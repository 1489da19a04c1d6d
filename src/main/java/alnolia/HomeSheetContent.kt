/*
 * Supplies the body of two composable lambdas, chosen by mode, which the constructor used fixes.
 * Mode 0 lays out a padded box with the server list and, when a remembered flag is true, a
 * scroll-to-top button; mode 1 shows a prompt offering a premium upgrade or an ad to keep a free
 * server. Both modes share the same untyped fields, so a field holds a different kind of value per
 * mode and invoke casts it back accordingly. Each callback is cached in the composer's slots and
 * rebuilt only when its checked inputs change.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.presentation.Presenter
import app.obrevik.vpn.presentation.screens.main.home.HomeSheetAction
import app.obrevik.vpn.presentation.screens.main.home.HomeSheetDismissAction
import app.obrevik.vpn.presentation.screens.main.home.WatchAdConnectAction
import app.obrevik.vpn.presentation.screens.main.servers.ServerListScrollAction
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import kotlin.Unit

class HomeSheetContent : Function3<Any?, Any?, Any?, Any?> {

    /**
     * 0 selects the server list layout; any other value falls into the prompt branch.
     */
    val mode: Int

    /**
     * Only bottomSheetState, onDismissRequest and onServerPicked hold the same kind of value in
     * both modes; every other field is reused with a mode-specific type.
     */
    val bottomSheetState: TaskScope?
    val onDismissRequest: Function1<*, *>?
    val onServerPicked: Function1<*, *>?
    val viewState: Any?
    val serverList: Any?
    val listState: Any?
    val onServerClick: Any?
    val onConnectClick: Any?
    val status: Any?
    val extras: Any?

    constructor(
        bottomSheetState: TaskScope,
        viewState: androidx.compose.material3.J,
        onDismissRequest: Function1<*, *>,
        onServerPicked: Function1<*, *>,
        presenter: Presenter,
        server: VpnServer,
        vpnManager: VpnManager,
        context: Context,
        selectedName: String,
        visibility: VisibilityState,
    ) {
        this.mode = 1
        this.bottomSheetState = bottomSheetState
        this.viewState = viewState
        this.onDismissRequest = onDismissRequest
        this.onServerPicked = onServerPicked
        // From here the mode 1 branch reads serverList as the Presenter, listState as the
        // VpnServer, onServerClick as the VpnManager, onConnectClick as the Context and status as
        // the selected name.
        this.serverList = presenter
        this.listState = server
        this.onServerClick = vpnManager
        this.onConnectClick = context
        this.status = selectedName
        this.extras = visibility
    }

    constructor(
        viewState: ServerScreenState,
        serverList: List<*>,
        listState: androidx.compose.foundation.lazy.c,
        onDismissRequest: Function1<*, *>,
        onServerPicked: Function1<*, *>,
        onConnectClick: Function2<*, *, *>,
        status: VPNStatus,
        extras: Map<*, *>,
        onServerClick: Function1<*, *>,
        bottomSheetState: TaskScope,
    ) {
        // Mode 0 keeps each field in its named role, matching the casts at the top of the mode 0
        // branch.
        this.mode = 0
        this.viewState = viewState
        this.serverList = serverList
        this.listState = listState
        this.onDismissRequest = onDismissRequest
        this.onServerPicked = onServerPicked
        this.onConnectClick = onConnectClick
        this.status = status
        this.extras = extras
        this.onServerClick = onServerClick
        this.bottomSheetState = bottomSheetState
    }

    /**
     * p1 is the padding (read only in mode 0), p2 the composer and p3 the changed-flags bitmask;
     * both branches return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val padding = p1 as InnerPadding
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                // If the caller left the padding unclassified (bits worth 2 and 4 both clear),
                // compare it here: 4 marks it changed, 2 unchanged. Example: flags 16 with equal
                // padding give dirty 16 or 2 = 18.
                val dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if ((composer as ComposerImpl).changed(padding)) 4 else 2)
                } else {
                    changedFlags
                }
                // Skip only when the 0x13 mask leaves exactly 18 (bit 1 clear, padding bit 2 set,
                // bit 16 set) and the composer allows skipping. Dirty 18 skips; dirty 20, padding
                // changed, masks to 16 and recomposes.
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Paddings.withPadding(Sizes.fillMaxSize, padding)
                    val state = this.viewState as ServerScreenState
                    val list = this.serverList as List<*>
                    val lazyState = this.listState as androidx.compose.foundation.lazy.c
                    val onConnect = this.onConnectClick as Function2<*, *, *>
                    val vpnStatus = this.status as VPNStatus
                    val extraMap = this.extras as Map<*, *>
                    val onServer = this.onServerClick as Function1<*, *>

                    // Box holding the server list and the scroll-to-top button
                    val boxPolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false)
                    // Emits the box node: start a reusable node, create it on first insertion or
                    // reuse the existing one, then push measure policy, locals, key hash and
                    // modifier into it; it stays open until end(true) below.
                    val pf = composer as ComposerImpl
                    val keyHash = pf.compositeKeyHashCode.hashCode()
                    val localMap = pf.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.b.c(composer, modifier)
                    val factory = androidx.compose.ui.node.d.b
                    pf.startReusableNode()
                    if (pf.inserting) {
                        pf.createNode(factory)
                    } else {
                        pf.useNode()
                    }
                    ComposeUtils.update(composer, boxPolicy, androidx.compose.ui.node.d.f)
                    ComposeUtils.update(composer, localMap, androidx.compose.ui.node.d.e)
                    ComposeUtils.updateKey(composer, keyHash, androidx.compose.ui.node.d.g)
                    ComposeUtils.initNode(composer, androidx.compose.ui.node.d.h_2)
                    ComposeUtils.update(composer, materialized, androidx.compose.ui.node.d.d)
                    // The connect callback is wrapped and cached; a new adapter is built only when
                    // onConnect changes or the slot is still empty.
                    pf.startReplaceGroup(5004770)
                    val connectChanged = pf.changed(onConnect)
                    var connectAdapter = pf.rememberedValue()
                    val empty = RememberSentinel.empty
                    if (connectChanged || connectAdapter === empty) {
                        connectAdapter = ServerActionAdapter(3, onConnect)
                        pf.updateRememberedValue(connectAdapter)
                    }
                    val onConnectWrapped = connectAdapter as Function2<*, *, *>
                    pf.end(false)

                    ServerComposables.serverList(
                        state,
                        list,
                        lazyState,
                        onDismissRequest,
                        onServerPicked,
                        onConnectWrapped,
                        vpnStatus,
                        extraMap,
                        onServer,
                        composer,
                        0,
                        0
                    )
                    // The visibility state is created only on the first composition of this slot;
                    // later passes reuse it without checking any input.
                    pf.startReplaceGroup(1849434622)
                    var showButtonState = pf.rememberedValue()
                    if (showButtonState === empty) {
                        showButtonState = androidx.compose.runtime.h.e(ScrollButtonVisibility(lazyState, 2))
                        pf.updateRememberedValue(showButtonState)
                    }
                    val showButton = showButtonState as ValueState
                    pf.end(false)
                    // This group opens and closes whether or not the button shows, so the slot
                    // layout after it stays the same on every pass.
                    pf.startReplaceGroup(-1168238230)
                    if (showButton.value as Boolean) {
                        val alignment = Alignments.overlayAlignment
                        val buttonModifier = BoxScopes.instance.align(EmptyModifier.instance, alignment)
                        pf.startReplaceGroup(-1633490746)
                        val scope = this.bottomSheetState
                        // The scroll action is rebuilt when the scope instance or the list state
                        // changes.
                        val scrollChanged = pf.changedInstance(scope) or pf.changed(lazyState)
                        var scrollAction = pf.rememberedValue()
                        if (scrollChanged || scrollAction === empty) {
                            scrollAction = ServerListScrollAction(scope, lazyState, 1)
                            pf.updateRememberedValue(scrollAction)
                        }
                        val onScroll = scrollAction as Function0<*>
                        pf.end(false)
                        StringResolver.scrollToTopButton(buttonModifier, onScroll, composer, 0)
                    }
                    pf.end(false)
                    // Closes the box node; the end(false) calls before it closed the replace
                    // groups in reverse order of opening.
                    pf.end(true)
                }
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                val visibility = this.extras as VisibilityState
                val sheetState = this.viewState as androidx.compose.material3.J
                // Mask 17 keeps bits 16 and 1: flags 16 skip when the composer allows it, while 17
                // always recomposes.
                if ((changedFlags and 17) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Title, message and both button labels are looked up by resource id and
                    // passed positionally to actionPrompt below.
                    val title = StringResolver.getString(composer, StringResources.connect_to_free_server)
                    val message =
                        StringResolver.getString(composer, StringResources.to_continue_using_a_free_server_watch_an_ad_or_upgrade_to_premium)
                    val upgradeLabel = StringResolver.getString(composer, StringResources.upgrade_to_premium)
                    val watchAdLabel = StringResolver.getString(composer, StringResources.watch_ad_continue)
                    val pf = composer as ComposerImpl

                    // Upgrade button callback
                    pf.startReplaceGroup(-1224400529)
                    val scope = this.bottomSheetState
                    val dismiss = onDismissRequest
                    // The changed checks must run in the same order on every pass because the
                    // composer matches them against slots in sequence; Boolean or (not ||) makes
                    // each check run even after one is true.
                    val upgradeChanged = pf.changedInstance(scope) or pf.changed(sheetState) or pf.changed(dismiss)
                    var upgradeAction = pf.rememberedValue()
                    val empty = RememberSentinel.empty
                    if (upgradeChanged || upgradeAction === empty) {
                        val action = HomeSheetAction(3, scope, visibility, sheetState, dismiss)
                        pf.updateRememberedValue(action)
                        upgradeAction = action
                    }
                    val onUpgrade = upgradeAction as Function0<*>
                    pf.end(false)

                    // Watch-ad button callback
                    pf.startReplaceGroup(-1224400529)
                    // Eight inputs are checked here: the scope, the sheet state, onServerPicked
                    // and the five values stored for mode 1; any change rebuilds the watch-ad
                    // action.
                    val watchAdChanged = pf.changedInstance(scope) or pf.changed(sheetState) or
                        pf.changed(onServerPicked) or pf.changedInstance(this.serverList as Presenter) or
                        pf.changedInstance(this.listState as VpnServer) or
                        pf.changedInstance(this.onServerClick as VpnManager) or
                        pf.changedInstance(this.onConnectClick as Context) or pf.changed(this.status as String)
                    val currentSheetState = this.viewState as androidx.compose.material3.J
                    val presenter = this.serverList as Presenter
                    val server = this.listState as VpnServer
                    val vpnManager = this.onServerClick as VpnManager
                    val context = this.onConnectClick as Context
                    val selectedName = this.status as String
                    var watchAdAction = pf.rememberedValue()
                    if (watchAdChanged || watchAdAction === empty) {
                        watchAdAction = WatchAdConnectAction(
                            this.bottomSheetState, onServerPicked, visibility, currentSheetState, presenter, server,
                            vpnManager, context, selectedName
                        )
                        pf.updateRememberedValue(watchAdAction)
                    }
                    val onWatchAd = watchAdAction as Function0<*>
                    pf.end(false)

                    // Dismiss callback
                    pf.startReplaceGroup(-1746271574)
                    // Rebuilt only when the scope or sheet state changes; unlike the upgrade
                    // action it is not handed onDismissRequest.
                    val dismissChanged = pf.changedInstance(scope) or pf.changed(sheetState)
                    var dismissAction = pf.rememberedValue()
                    if (dismissChanged || dismissAction === empty) {
                        dismissAction = HomeSheetDismissAction(3, scope, visibility, sheetState)
                        pf.updateRememberedValue(dismissAction)
                    }
                    val onSheetDismiss = dismissAction as Function0<*>
                    pf.end(false)

                    // Upgrade, watch-ad and dismiss callbacks follow the literal true in that
                    // order; swapping them would bind actions to the wrong buttons.
                    ComposableLambdas.actionPrompt(
                        title, message, upgradeLabel, watchAdLabel, true, onUpgrade, onWatchAd, onSheetDismiss,
                        composer, 24576, 0
                    )
                }
                return Unit
            }
        }
    }
}
