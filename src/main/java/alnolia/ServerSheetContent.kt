/*
 * Renders one of four sheet bodies inside a sheet column as a Function3. Its mode is fixed by the
 * public constructor used, and that constructor packs its typed arguments into generic fields that
 * invoke casts back. Mode 0 shows either a loyal-server sheet or a premium upgrade sheet for a
 * favorite server, mode 1 shows an input sheet, mode 2 shows a dialog offering an upgrade or an
 * ad, and any other mode shows a watch-ad-to-connect sheet. Each branch builds its click actions,
 * remembers them in the composer keyed on the inputs they capture, and passes them with resource
 * strings to a shared sheet or dialog function.
 */
package alnolia

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.obrevik.vpn.presentation.ConnectionHandler
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteConfirmAction
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteDismissAction
import app.obrevik.vpn.presentation.screens.main.favorite.FavoritesController
import app.obrevik.vpn.presentation.screens.main.servers.ServerSheetDismissAction
import app.obrevik.vpn.presentation.screens.main.servers.ServerUpgradeAction
import app.obrevik.vpn.presentation.screens.main.servers.ServerWatchAdAction

import com.melmeza.vpnsdk.model.VpnServer

/**
 * The same field holds different types in different modes. source is a Context in modes 0 and 1, a
 * ConnectionHandler in mode 2 and a ValueState in mode 3. callback is a FavoritesController, a
 * Function0, a Function1 or a ConnectionHandler in modes 0 to 3 respectively, and invoke's casts
 * depend on these positions.
 */
class ServerSheetContent private constructor(
    // Selects which sheet is rendered; fixed by the public constructor that was used.
    val mode: Int,
    val scope: CoroutineScope,
    val sheetState: androidx.compose.material3.J,
    val item: Any?,
    val source: Any?,
    val onSelect: Function1<Any?, Unit>,
    val callback: Any?,
    val state: Any?,
    val extra: Any?
) : Function3<SheetColumnScope, UiComposer, Int, Unit> {

    /**
     * Mode 1: state and extra are the two ValueStates read by the input sheet's actions, and
     * callback is the Function0 handed to its submit action.
     */
    constructor(
        source: Context,
        scope: CoroutineScope,
        state: ValueState<*>,
        extra: ValueState<*>,
        sheetState: androidx.compose.material3.J,
        item: androidx.compose.ui.focus.b,
        callback: Function0<Unit>,
        onSelect: Function1<Any?, Unit>
    ) : this(1, scope, sheetState, item, source, onSelect, callback, state, extra)

    /**
     * Mode 2: item may be null, callback is handed to the watch-ad action, and extra is the dialog
     * state shared by all three actions.
     */
    constructor(
        scope: CoroutineScope,
        sheetState: androidx.compose.material3.J,
        onSelect: Function1<Any?, Unit>,
        callback: Function1<Any?, Unit>,
        source: ConnectionHandler,
        item: VpnServer?,
        state: LabelProvider,
        extra: ValueState<*>
    ) : this(2, scope, sheetState, item, source, onSelect, callback, state, extra)

    /**
     * Mode 3: item must be non-null because invoke casts it to VpnServer without a null check, and
     * source holds the map that server details are looked up in.
     */
    constructor(
        state: LabelProvider,
        item: VpnServer,
        scope: CoroutineScope,
        sheetState: androidx.compose.material3.J,
        onSelect: Function1<Any?, Unit>,
        callback: ConnectionHandler,
        source: ValueState<*>,
        extra: ValueState<*>
    ) : this(3, scope, sheetState, item, source, onSelect, callback, state, extra)

    /**
     * Mode 0: extra is a plain String used as the upgrade sheet's subtitle, and source is the
     * Context used for the flag lookup.
     */
    constructor(
        item: VpnServer?,
        callback: FavoritesController,
        scope: CoroutineScope,
        sheetState: androidx.compose.material3.J,
        onSelect: Function1<Any?, Unit>,
        state: LabelProvider,
        source: Context,
        extra: String
    ) : this(0, scope, sheetState, item, source, onSelect, callback, state, extra)

    /**
     * Each branch first tests changed together with the composer's isSkipping; when both hold, it
     * skips the whole group without reading strings or touching remembered slots.
     */
    override fun invoke(sheetScope: SheetColumnScope, composer: UiComposer, changed: Int) {
        // A remembered slot equal to this value has never been filled, so the action for that slot
        // is built for the first time.
        val empty = ComposerConstants.empty
        when (mode) {
            0 -> {
                // These casts run before the skip test, so a field of the wrong type fails even on
                // a pass that would be skipped.
                val server = item as VpnServer?
                val favorites = callback as FavoritesController
                // If skipping is allowed, the group is skipped. Otherwise a server whose
                // isLoyalUserServer equals 1 gets the loyal sheet, and a null server or any other
                // value gets the upgrade sheet.
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    (composer as UiComposerImpl).skipGroup()
                } else if (server != null && server.isLoyalUserServer == 1) {
                    val composerImpl = composer as UiComposerImpl
                    // The outer group opened here stays open across both remembered actions and
                    // closes only after loyalServerSheet; every startGroup must be matched by an
                    // endGroup in this order.
                    composerImpl.startGroup(-482034184)
                    composerImpl.startGroup(-1224400529)
                    // Using or rather than || runs every changed check on each pass, so all four
                    // inputs are compared even after one is found changed.
                    val confirmChanged = composerImpl.changedInstance(favorites) or
                        composerImpl.changedInstance(scope) or
                        composerImpl.changed(sheetState) or
                        composerImpl.changed(onSelect)
                    // rememberedValue takes no key, so the stored value is matched by its position
                    // in the call sequence, and the remember blocks must keep their order.
                    var confirm = composerImpl.rememberedValue()
                    // The action is rebuilt when any captured input changed or the slot is empty;
                    // otherwise the same instance is reused, so onConfirm keeps its identity
                    // across passes. For example, a new onSelect alone triggers a rebuild.
                    if (confirmChanged || confirm === empty) {
                        confirm = FavoriteConfirmAction(favorites, scope, onSelect, sheetState, 0)
                        composerImpl.updateRememberedValue(confirm)
                    }
                    val onConfirm = confirm as Function0<Unit>
                    composerImpl.endGroup(false)
                    composerImpl.startGroup(-1746271574)
                    val dismissChanged = composerImpl.changedInstance(favorites) or
                        composerImpl.changedInstance(scope) or
                        // Dismiss is not keyed on onSelect, so a change to onSelect alone leaves
                        // the remembered dismiss action in place.
                        composerImpl.changed(sheetState)
                    var dismiss = composerImpl.rememberedValue()
                    if (dismissChanged || dismiss === empty) {
                        dismiss = FavoriteDismissAction(favorites, scope, sheetState, 1)
                        composerImpl.updateRememberedValue(dismiss)
                    }
                    val onDismiss = dismiss as Function0<Unit>
                    composerImpl.endGroup(false)
                    LoyalSheetComposables.loyalServerSheet(onConfirm, onDismiss, composer, 0)
                    composerImpl.endGroup(false)
                } else {
                    val composerImpl = composer as UiComposerImpl
                    // This branch opens its own outer group with a different key from the loyal
                    // branch and closes it after serverUpgradeSheet.
                    composerImpl.startGroup(-481403272)
                    val message = ComposeUtils.stringResource(
                        composer,
                        StringIds.looks_like_you_need_a_premium_plan_to_access_this_server
                    )
                    val upgradeLabel = ComposeUtils.stringResource(composer, StringIds.upgrade_to_premium)
                    val title = (state as LabelProvider).label()
                    // A null server yields empty country and city strings and passes a null
                    // country code to the flag lookup.
                    val countryName = server?.countryName ?: ""
                    val serverCity = server?.serverCity ?: ""
                    val flagRes = FlagResources.flagFor(source as Context, server?.countryCode, false)
                    val subtitle = extra as String
                    composerImpl.startGroup(-1224400529)
                    val confirmChanged = composerImpl.changedInstance(favorites) or
                        composerImpl.changedInstance(scope) or
                        composerImpl.changed(sheetState) or
                        composerImpl.changed(onSelect)
                    var confirm = composerImpl.rememberedValue()
                    if (confirmChanged || confirm === empty) {
                        confirm = FavoriteConfirmAction(favorites, scope, onSelect, sheetState, 1)
                        composerImpl.updateRememberedValue(confirm)
                    }
                    val onConfirm = confirm as Function0<Unit>
                    composerImpl.endGroup(false)
                    composerImpl.startGroup(-1746271574)
                    val dismissChanged = composerImpl.changedInstance(favorites) or
                        composerImpl.changedInstance(scope) or
                        composerImpl.changed(sheetState)
                    var dismiss = composerImpl.rememberedValue()
                    if (dismissChanged || dismiss === empty) {
                        dismiss = FavoriteDismissAction(favorites, scope, sheetState, 2)
                        composerImpl.updateRememberedValue(dismiss)
                    }
                    val onDismiss = dismiss as Function0<Unit>
                    composerImpl.endGroup(false)
                    ComposeUtils.serverUpgradeSheet(
                        title,
                        message,
                        upgradeLabel,
                        countryName,
                        serverCity,
                        subtitle,
                        flagRes,
                        onConfirm,
                        onDismiss,
                        composer,
                        1572864,
                        0
                    )
                    composerImpl.endGroup(false)
                }
            }
            1 -> {
                val focusRequester = item as androidx.compose.ui.focus.b
                val formState = state as ValueState<*>
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    (composer as UiComposerImpl).skipGroup()
                } else {
                    // The form value may be null and is passed to the input sheet as is.
                    val value = formState.value as SheetFormState?
                    val composerImpl = composer as UiComposerImpl
                    composerImpl.startGroup(5004770)
                    var setter = composerImpl.rememberedValue()
                    // The setter is keyed on nothing: it is built once, when the slot is empty,
                    // and then keeps the formState it captured at that time.
                    if (setter === empty) {
                        setter = IndexedStateLambda(formState, 17)
                        composerImpl.updateRememberedValue(setter)
                    }
                    val onValueChange = setter as Function1<Any?, Unit>
                    composerImpl.endGroup(false)
                    composerImpl.startGroup(-1224400529)
                    val clearChanged = composerImpl.changedInstance(focusRequester) or
                        composerImpl.changedInstance(scope) or
                        composerImpl.changed(sheetState)
                    val secondState = extra as ValueState<*>
                    var clear = composerImpl.rememberedValue()
                    if (clearChanged || clear === empty) {
                        // Clear is keyed on focusRequester, scope and sheetState and is rebuilt
                        // when any of them changes.
                        clear = FocusClearAction(focusRequester, scope, sheetState, formState, secondState, 1)
                        composerImpl.updateRememberedValue(clear)
                    }
                    val onClear = clear as Function0<Unit>
                    composerImpl.endGroup(false)
                    composerImpl.startGroup(-1224400529)
                    val context = source as Context
                    val onDone = callback as Function0<Unit>
                    val submitChanged = composerImpl.changedInstance(context) or
                        composerImpl.changedInstance(focusRequester) or
                        composerImpl.changed(onSelect) or
                        composerImpl.changedInstance(scope) or
                        composerImpl.changed(sheetState) or
                        composerImpl.changed(onDone)
                    var submit = composerImpl.rememberedValue()
                    if (submitChanged || submit === empty) {
                        submit = FocusSubmitAction(
                            context,
                            scope,
                            formState,
                            secondState,
                            sheetState,
                            focusRequester,
                            onDone,
                            onSelect
                        )
                        composerImpl.updateRememberedValue(submit)
                    }
                    val onSubmit = submit as Function0<Unit>
                    composerImpl.endGroup(false)
                    UiHelpers.inputSheet(scope, sheetState, value, onValueChange, onClear, onSubmit, composer, 3072)
                }
            }
            2 -> {
                val server = item as VpnServer?
                val dialogState = extra as ValueState<*>
                // Mode 2 opens no outer group, so its three remembered actions sit directly in the
                // caller's group.
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    (composer as UiComposerImpl).skipGroup()
                } else {
                    val title = ComposeUtils.stringResource(composer, StringIds.connect_to_free_server)
                    val message = ComposeUtils.stringResource(
                        composer,
                        StringIds.to_continue_using_a_free_server_watch_an_ad_or_upgrade_to_premium
                    )
                    val upgradeLabel = ComposeUtils.stringResource(composer, StringIds.upgrade_to_premium)
                    val watchAdLabel = ComposeUtils.stringResource(composer, StringIds.watch_ad_continue)
                    val composerImpl = composer as UiComposerImpl
                    composerImpl.startGroup(-1224400529)
                    val upgradeChanged = composerImpl.changedInstance(scope) or
                        composerImpl.changed(sheetState) or
                        composerImpl.changed(onSelect)
                    var upgrade = composerImpl.rememberedValue()
                    if (upgradeChanged || upgrade === empty) {
                        upgrade = ServerUpgradeAction(scope, dialogState, sheetState, onSelect)
                        composerImpl.updateRememberedValue(upgrade)
                    }
                    val onUpgrade = upgrade as Function0<Unit>
                    composerImpl.endGroup(false)
                    composerImpl.startGroup(-1224400529)
                    val onResult = callback as Function1<Any?, Unit>
                    val handler = source as ConnectionHandler
                    val labels = state as LabelProvider
                    val watchAdChanged = composerImpl.changedInstance(scope) or
                        composerImpl.changed(sheetState) or
                        composerImpl.changed(onResult) or
                        composerImpl.changedInstance(handler) or
                        // The nullable server is a key, so switching servers, or switching to or
                        // from null, rebuilds the watch-ad action.
                        composerImpl.changedInstance(server) or
                        composerImpl.changedInstance(labels)
                    var watchAd = composerImpl.rememberedValue()
                    if (watchAdChanged || watchAd === empty) {
                        // The two watch-ad actions built in this class differ in their second
                        // argument (callback here, onSelect in the last mode) and in their
                        // trailing index (0 here, 1 there).
                        watchAd = ServerWatchAdAction(scope, onResult, dialogState, sheetState, handler, server, labels, 0)
                        composerImpl.updateRememberedValue(watchAd)
                    }
                    val onWatchAd = watchAd as Function0<Unit>
                    composerImpl.endGroup(false)
                    composerImpl.startGroup(-1746271574)
                    val dismissChanged = composerImpl.changedInstance(scope) or composerImpl.changed(sheetState)
                    var dismiss = composerImpl.rememberedValue()
                    if (dismissChanged || dismiss === empty) {
                        dismiss = ServerSheetDismissAction(scope, dialogState, sheetState, 0)
                        composerImpl.updateRememberedValue(dismiss)
                    }
                    val onDismiss = dismiss as Function0<Unit>
                    composerImpl.endGroup(false)
                    DialogComposables.actionDialog(
                        title,
                        message,
                        upgradeLabel,
                        watchAdLabel,
                        true,
                        onUpgrade,
                        onWatchAd,
                        onDismiss,
                        composer,
                        24576,
                        0
                    )
                }
            }
            else -> {
                // Every cast here, including the non-null VpnServer cast, runs before the skip
                // test, so a null item fails even when the pass would be skipped.
                val dialogState = extra as ValueState<*>
                val labels = state as LabelProvider
                val server = item as VpnServer
                if ((changed and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    (composer as UiComposerImpl).skipGroup()
                } else {
                    val title = labels.label()
                    val watchAdLabel = ComposeUtils.stringResource(composer, StringIds.watch_ad_to_connect)
                    val message = ComposeUtils.stringResource(
                        composer,
                        StringIds.watch_a_short_ad_to_connect_to_this_server
                    )
                    val countryName = server.countryName
                    val serverCity = server.serverCity
                    val city = serverCity ?: ""
                    // Server details come from the map in source, keyed by ipId; when the map has
                    // no entry for it or maps it to null, the text is empty.
                    val serverInfo = ((source as ValueState<*>).value as Map<Any?, Any?>)[server.ipId] as String?
                    val serverInfoText = serverInfo ?: ""
                    val composerImpl = composer as UiComposerImpl
                    // Mode 3 has no Context field, so the Context for the flag lookup is read
                    // through composerImpl.consume instead.
                    val flagRes = FlagResources.flagFor(
                        composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context,
                        server.countryCode,
                        false
                    )
                    composerImpl.startGroup(-1224400529)
                    val handler = callback as ConnectionHandler
                    val confirmChanged = composerImpl.changedInstance(scope) or
                        composerImpl.changed(sheetState) or
                        composerImpl.changed(onSelect) or
                        composerImpl.changedInstance(handler) or
                        composerImpl.changedInstance(server) or
                        composerImpl.changedInstance(labels)
                    var confirm = composerImpl.rememberedValue()
                    if (confirmChanged || confirm === empty) {
                        confirm = ServerWatchAdAction(scope, onSelect, dialogState, sheetState, handler, server, labels, 1)
                        composerImpl.updateRememberedValue(confirm)
                    }
                    val onConfirm = confirm as Function0<Unit>
                    composerImpl.endGroup(false)
                    composerImpl.startGroup(-1746271574)
                    val dismissChanged = composerImpl.changedInstance(scope) or composerImpl.changed(sheetState)
                    var dismiss = composerImpl.rememberedValue()
                    if (dismissChanged || dismiss === empty) {
                        dismiss = ServerSheetDismissAction(scope, dialogState, sheetState, 1)
                        composerImpl.updateRememberedValue(dismiss)
                    }
                    val onDismiss = dismiss as Function0<Unit>
                    composerImpl.endGroup(false)
                    // The watch-ad label fills the button slot that mode 0 fills with the upgrade
                    // label, and the looked-up server text fills the subtitle slot.
                    ComposeUtils.serverUpgradeSheet(
                        title,
                        message,
                        watchAdLabel,
                        countryName,
                        city,
                        serverInfoText,
                        flagRes,
                        onConfirm,
                        onDismiss,
                        composer,
                        1572864,
                        0
                    )
                }
            }
        }
    }
}
