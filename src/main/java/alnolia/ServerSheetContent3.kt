/*
 * Provides the composable body for two home-screen bottom sheet contents from one Function3 class,
 * chosen by kind: 0 comes from the first secondary constructor and 1 from the second. The shared
 * fields mean different things for each kind, so each branch of invoke casts them back to the
 * types its constructor took, and a mismatched cast throws ClassCastException. invoke expects the
 * composer as its second argument and the changed-flags int as its third, and ignores the first.
 * Each branch opens and closes composer groups in matching pairs and caches its callbacks with
 * rememberedValue, so they are rebuilt only when a captured input changes.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.presentation.screens.main.home.HomeSheetAction
import app.obrevik.vpn.presentation.screens.main.home.HomeSheetDismiss
import app.obrevik.vpn.presentation.screens.main.home.ServerDisplayMode
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/**
 * itemsOrScope holds the server list for kind 0 and the launch scope for kind 1; the other fields
 * with two names split the same way.
 */
class ServerSheetContent private constructor(
    val kind: Int,
    val itemsOrScope: Any?,
    val modeOrSheetState: Any?,
    val context: Context,
    val server: VpnServer,
    val statusOrTitle: Any?,
    val onServerSelected: Function1<Any?, Unit>,
    val callbackOrState: Any?,
    val actionOrValue: Any?,
    val isActive: Boolean
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Builds kind 0, a column with an optional titled row of servers and a button. onStatusAction
     * lands in callbackOrState and onClick in actionOrValue.
     */
    constructor(
        items: List<*>,
        mode: ServerDisplayMode,
        context: Context,
        server: VpnServer,
        status: VPNStatus,
        onServerSelected: Function1<Any?, Unit>,
        onStatusAction: Function1<Any?, Unit>,
        onClick: Function0<Unit>,
        isActive: Boolean
    ) : this(0, items, mode, context, server, status, onServerSelected, onStatusAction, onClick, isActive)

    /**
     * Builds kind 1, the action area for one server. selectionState lands in callbackOrState and
     * valueState in actionOrValue.
     */
    constructor(
        isActive: Boolean,
        scope: LaunchScope,
        sheetState: androidx.compose.material3.J,
        onServerSelected: Function1<Any?, Unit>,
        title: TextSource,
        server: VpnServer,
        context: Context,
        selectionState: StateHolder,
        valueState: StateHolder
    ) : this(1, scope, sheetState, context, server, title, onServerSelected, selectionState, valueState, isActive)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val empty = ComposerSentinels.EMPTY
        when (kind) {
            0 -> {
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // Skips when the inputs are unchanged and the composer allows skipping.
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 16f
                    val modifierRoot = ModifierRoot.INSTANCE
                    val modifier = PaddingModifiers.padding(modifierRoot, padding)
                    val items = itemsOrScope as List<*>
                    val mode = modeOrSheetState as ServerDisplayMode
                    val status = statusOrTitle as VPNStatus
                    val onStatusAction = callbackOrState as Function1<Any?, Unit>
                    val onClick = actionOrValue as Function0<Unit>
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(
                        Arrangements.columnDefault,
                        Alignments.columnHorizontal,
                        composer,
                        0
                    )
                    val impl = composer as UiComposerImpl
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val materialized = androidx.compose.ui.b.c(composer, modifier)
                    val factory = androidx.compose.ui.node.d.b
                    // Emits the column layout node before its children.
                    impl.startReusableNode()
                    // On the first composition the node is created from the factory; on later
                    // passes the existing node is reused. The setValue calls that follow then push
                    // the measure policy, locals, key hash and modifier into that node.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setValue(composer, measurePolicy, androidx.compose.ui.node.d.f)
                    ComposeHelpers.setValue(composer, localMap, androidx.compose.ui.node.d.e)
                    ComposeHelpers.setKeyHash(composer, keyHash, androidx.compose.ui.node.d.g)
                    ComposeHelpers.applyUpdate(composer, androidx.compose.ui.node.d.h_2)
                    ComposeHelpers.setValue(composer, materialized, androidx.compose.ui.node.d.d)
                    // This group stays open whether or not the list is empty and is closed after
                    // the if, so both paths leave the same group structure.
                    impl.startReplaceGroup(1569530997)
                    if (!items.isEmpty()) {
                        // RECENT mode titles the row as recently used, and every other mode uses
                        // the quick connect title.
                        val titleRes = when (mode) {
                            ServerDisplayMode.RECENT -> Strings.recently_used
                            else -> Strings.quick_connect
                        }
                        val title = UiKit.stringResource(composer, titleRes)
                        val style = TypographyTokens.DEFAULT.bodyStyle
                        androidx.compose.material3.U.b(
                            title, null, (impl.consume(ColorLocals.LOCAL_COLORS) as AppColors).textColor(), 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530
                        )
                        UiUtils.spacer(composer, SizeModifiers.height(modifierRoot, 13f))
                        val spacing = Arrangements.spacedBy(12f)
                        val rowAlignment = Alignments.rowVertical
                        impl.startReplaceGroup(-1224400529)
                        // Non-short-circuit or makes every changed check run on every pass. Each
                        // check compares against its own slot and stores into it, so a check
                        // skipped by short-circuiting would shift the slots read by later checks.
                        val itemsChanged = impl.changedInstance(items)
                        val context = this.context
                        val contextChanged = itemsChanged or impl.changedInstance(context)
                        val server = this.server
                        val serverChanged = contextChanged or impl.changedInstance(server) or impl.changedInstance(status)
                        // The mode is compared by its ordinal as an int, not by instance.
                        val modeChanged = impl.changedInt(mode.ordinal) or serverChanged
                        val onServerSelected = this.onServerSelected
                        val invalid = modeChanged or impl.changed(onServerSelected) or impl.changed(onStatusAction)
                        var content = impl.rememberedValue()
                        // The row content is rebuilt when any captured input changed, or when the
                        // slot still holds the empty sentinel on the first composition. Otherwise
                        // the cached ServerRowItems is reused, so the lazy row gets the same
                        // lambda.
                        if (invalid || content === empty) {
                            val rowItems = ServerRowItems(items, server, status, mode, onServerSelected, onStatusAction, context)
                            impl.updateRememberedValue(rowItems)
                            content = rowItems
                        }
                        val rowContent = content as Function1<Any?, Unit>
                        // Closes the remember group opened before the change checks.
                        impl.end(false)
                        UiKit.lazyRow(null, null, null, spacing, rowAlignment, null, false, null, rowContent, composer, 221184, 463)
                    }
                    // Closes the group opened before the isEmpty check, on both paths.
                    impl.end(false)
                    UiUtils.spacer(composer, SizeModifiers.height(modifierRoot, 13f))
                    // The button always follows the optional row, and its label lambda receives
                    // isActive, so the label varies with that flag.
                    androidx.compose.material3.N.b(
                        onClick, null, false, Shapes.rounded(6f),
                        (impl.consume(ColorLocals.LOCAL_COLORS) as AppColors).buttonColor(), 0L, 0.0f, null, null,
                        ComposeSupport.composableLambda(-1822332376, ButtonLabelContent(isActive, 1), composer),
                        composer, 0, 998
                    )
                    // Closes the column node begun with startReusableNode; true marks that a node,
                    // not a plain group, is ending.
                    impl.end(true)
                }
            }
            else -> {
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                val selectionState = callbackOrState as StateHolder
                val sheetState = modeOrSheetState as androidx.compose.material3.J
                val scope = itemsOrScope as LaunchScope
                // Skips when the inputs are unchanged and the composer allows skipping.
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val onServerSelected = this.onServerSelected
                    // An active server gets confirm and dismiss actions, and an inactive one gets
                    // a premium upgrade prompt instead. Each branch opens its own outer group key,
                    // so one branch's slots are never read as the other's.
                    if (isActive) {
                        val impl = composer as UiComposerImpl
                        impl.startReplaceGroup(-967811468)
                        impl.startReplaceGroup(-1224400529)
                        val invalid = impl.changedInstance(scope) or impl.changed(sheetState) or impl.changed(onServerSelected)
                        var confirm = impl.rememberedValue()
                        if (invalid || confirm === empty) {
                            // Tag 1 selects the confirm behaviour of HomeSheetAction; the upgrade
                            // path below uses tag 2 with the same captured values.
                            val action = HomeSheetAction(1, scope, selectionState, sheetState, onServerSelected)
                            impl.updateRememberedValue(action)
                            confirm = action
                        }
                        val onConfirm = confirm as Function0<Unit>
                        impl.end(false)
                        impl.startReplaceGroup(-1746271574)
                        // The dismiss action does not capture onServerSelected, so only scope and
                        // sheetState invalidate it.
                        val dismissInvalid = impl.changedInstance(scope) or impl.changed(sheetState)
                        var dismiss = impl.rememberedValue()
                        if (dismissInvalid || dismiss === empty) {
                            dismiss = HomeSheetDismiss(1, scope, selectionState, sheetState)
                            impl.updateRememberedValue(dismiss)
                        }
                        val onDismiss = dismiss as Function0<Unit>
                        impl.end(false)
                        ComposeHelpers.sheetActions(onConfirm, onDismiss, composer, 0)
                        // Closes the outer group of the active branch.
                        impl.end(false)
                    } else {
                        val impl = composer as UiComposerImpl
                        impl.startReplaceGroup(-967234155)
                        val message = UiKit.stringResource(composer, Strings.looks_like_you_need_a_premium_plan_to_access_this_server)
                        val upgradeLabel = UiKit.stringResource(composer, Strings.upgrade_to_premium)
                        // The title text comes from the TextSource passed in, while the message
                        // and the button label are fixed string resources.
                        val title = (statusOrTitle as TextSource).text()
                        val server = this.server
                        val countryName = server.countryName
                        val serverCity = server.serverCity
                        // A server with no city shows an empty string.
                        val city = serverCity ?: ""
                        // The value state is read at this point and must hold a String, or the
                        // cast throws.
                        val value = (actionOrValue as ObservableValue).value as String
                        val flag = CountryFlags.flagResource(this.context, server.countryCode, false)
                        impl.startReplaceGroup(-1224400529)
                        val invalid = impl.changedInstance(scope) or impl.changed(sheetState) or impl.changed(onServerSelected)
                        var upgrade = impl.rememberedValue()
                        // Uses the same invalidation keys as the confirm action, but tag 2 gives
                        // the upgrade behaviour.
                        if (invalid || upgrade === empty) {
                            upgrade = HomeSheetAction(2, scope, selectionState, sheetState, onServerSelected)
                            impl.updateRememberedValue(upgrade)
                        }
                        val onUpgrade = upgrade as Function0<Unit>
                        impl.end(false)
                        impl.startReplaceGroup(-1746271574)
                        val dismissInvalid = impl.changedInstance(scope) or impl.changed(sheetState)
                        var dismiss = impl.rememberedValue()
                        if (dismissInvalid || dismiss === empty) {
                            // Tag 2 pairs this dismiss action with the upgrade prompt, not with
                            // the confirm actions.
                            dismiss = HomeSheetDismiss(2, scope, selectionState, sheetState)
                            impl.updateRememberedValue(dismiss)
                        }
                        val onDismiss = dismiss as Function0<Unit>
                        impl.end(false)
                        UiKit.premiumServerPrompt(
                            title, message, upgradeLabel, countryName, city, value, flag, onUpgrade, onDismiss,
                            composer, 1572864, 0
                        )
                        // Closes the outer group of the inactive branch.
                        impl.end(false)
                    }
                }
            }
        }
    }
}
