/*
 * Packs ten unrelated callbacks into one function object: the constructor stores five untyped
 * captures and a kind number, and invoke casts the captures back to the types its branch expects,
 * so a caller must put each value in the slot that branch reads. Kinds 0 to 9 cover text input
 * setup, route registration, server taps in three lists, drag handling, back stack replay,
 * purchase handling and VPN start, and any other kind draws a text cursor. The two secondary
 * constructors fix the slot order for kinds 10 and 1. Every branch returns Unit except kind 3,
 * which returns a Boolean.
 */
package alnolia

import android.content.Context
import android.os.Bundle
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.SpecialServerViewModel
import app.obrevik.vpn.presentation.screens.paywall.PaywallViewModel
import com.lornenex.singbox.SingBoxController
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer
import kotlin.jvm.internal.Ref

/**
 * Single-argument function object whose behaviour is selected by [kind].
 * The five captured values are interpreted differently for each kind.
 */
class MultiActionLambda(
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val capture4: Any?,
    @JvmField val capture5: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any {

    /**
     * Puts textFieldValue first and inputState second to match the slots the cursor-drawing branch
     * reads; kind 10 reaches that branch only through the else arm, as no arm is numbered 10.
     */
    constructor(
        inputState: androidx.compose.foundation.text.input.internal.b,
        offsetTranslator: OffsetTranslator,
        textFieldValue: TextFieldValue,
        layoutProvider: TextLayoutProvider,
        cursorBrush: CursorBrush,
    ) : this(
        textFieldValue,
        inputState,
        offsetTranslator,
        layoutProvider,
        cursorBrush,
        10,
    )

    /**
     * Stores navigationState in capture4 and onServerClick in capture5, the reverse of the
     * parameter order, because kind 1 reads them from those slots.
     */
    constructor(
        onPremiumClick: Function0<*>,
        navController: AppNavController,
        connectionViewModel: ConnectionViewModel,
        onServerClick: Function1<*, *>,
        navigationState: NavigationState,
    ) : this(
        onPremiumClick,
        navController,
        connectionViewModel,
        navigationState,
        onServerClick,
        1,
    )

    /**
     * Most branches cast every capture and the argument before any side effect, so a mismatched
     * slot fails with ClassCastException up front; kind 7 casts scrollCounter to its mutable type
     * only after toggling.
     */
    override fun invoke(arg0: Any?): Any {
        return when (kind) {
            0 -> {
                val textFieldValue = capture1 as TextFieldValue
                val inputState = capture2 as androidx.compose.foundation.text.input.internal.a
                val inputConfig = capture3 as TextInputConfig
                val imeSettings = capture4 as ImeSettings
                val onImeAction = capture5 as Function1<*, *>
                val request = arg0 as TextInputRequest
                val node = inputState.a
                // Every field of the request passed in is overwritten, so values from an earlier
                // request do not survive.
                request.value = textFieldValue
                request.config = inputConfig
                request.imeSettings = imeSettings
                request.onImeAction = onImeAction
                // Host view, density and keyboard controller all come from the same node; when it
                // is null all three are set to null.
                request.hostView = if (node != null) (node as InputModifierNode).hostView else null
                request.hostDensity = if (node != null) (node as InputModifierNode).hostDensity else null
                var keyboardController: KeyboardController? = null
                if (node != null) {
                    keyboardController = CompositionLocals.currentValueOf(
                        node as InputModifierNode,
                        androidx.compose.ui.platform.j.s,
                    ) as KeyboardController?
                }
                request.keyboardController = keyboardController
                Unit
            }
            1 -> {
                val onPremiumClick = capture1 as Function0<*>
                val navController = capture2 as AppNavController
                val connectionViewModel = capture3 as ConnectionViewModel
                val onServerClick = capture5 as Function1<*, *>
                val navigationState = capture4 as NavigationState
                val builder = arg0 as NavGraphScope
                val serverListContent = ServerListScreenContent(
                    onPremiumClick,
                    navController,
                    connectionViewModel,
                    onServerClick,
                )
                // All four routes receive the same navController and connectionViewModel captured
                // for this graph, so the screens share one ConnectionViewModel instance.
                AppUtils.composable(
                    builder,
                    "server_list_screen",
                    null,
                    androidx.compose.runtime.internal.a(99192123, serverListContent, true),
                    254,
                )
                val specialServerListContent = SpecialServerListScreenContent(
                    navController,
                    connectionViewModel,
                    onServerClick,
                )
                AppUtils.composable(
                    builder,
                    "special_server_list_screen",
                    null,
                    androidx.compose.runtime.internal.a(2055250340, specialServerListContent, true),
                    254,
                )
                // Both paywall routes build PaywallScreenContent from the same captures and differ
                // only in its final argument and in their route.
                val paywallContent = PaywallScreenContent(navController, onPremiumClick, navigationState, 3)
                AppUtils.composable(
                    builder,
                    "paywall_screen_fullview",
                    null,
                    androidx.compose.runtime.internal.a(99103427, paywallContent, true),
                    254,
                )
                // Declares the three query arguments used in the loyal paywall route; their names
                // must match the placeholders in the route string for the values to be bound.
                val arguments = CollectionUtils.listOf(
                    arrayOf<NamedNavArgument>(
                        NavArguments.navArgument("tab", ArgumentBuilder(16)),
                        NavArguments.navArgument("packageId", ArgumentBuilder(17)),
                        NavArguments.navArgument("activePackageId", ArgumentBuilder(18)),
                    ),
                )
                val premiumLoyalContent = PaywallScreenContent(navController, onPremiumClick, navigationState, 4)
                AppUtils.composable(
                    builder,
                    "paywall_premium_loyal_screen?tab={tab}&packageId={packageId}&activePackageId={activePackageId}",
                    arguments,
                    androidx.compose.runtime.internal.a(-1857043486, premiumLoyalContent, true),
                    252,
                )
                Unit
            }
            2 -> {
                val viewModel = capture1 as FavoriteViewModel
                val connectionViewModel = capture2 as ConnectionViewModel
                val scope = capture3 as UiScope
                val uiState: ObservableValue = capture4 as MutableObservableValue
                val dialogState = capture5 as MutableObservableValue
                val server = arg0 as VpnServer
                // Tapping a server other than the selected one connects to it; tapping the
                // selected one disconnects when the VPN is up and reconnects otherwise. E.g.
                // selected A, tap B: connect to B; tap A while connected: disconnect.
                if ((uiState.value as FavoriteUiState).selectedServer != server) {
                    viewModel.connect(server, connectionViewModel, scope, ConnectResultHandler(dialogState, 7))
                } else if (MelmezaSDK.isVpnConnected()) {
                    connectionViewModel.disconnect()
                } else {
                    viewModel.connect(server, connectionViewModel, scope, ConnectResultHandler(dialogState, 8))
                }
                Unit
            }
            3 -> {
                val dragLogic = capture1 as androidx.compose.foundation.gestures.i
                // The Ref holders are shared with the caller, so the merged delta, consumed amount
                // and moved flag written here are visible to it after the call.
                val pendingDelta = capture2 as Ref.ObjectRef<Any?>
                val consumed = capture3 as Ref.FloatRef
                val scrollLogic = capture4 as androidx.compose.foundation.gestures.q
                val moved = capture5 as Ref.BooleanRef
                val floatValue = arg0 as Float
                val event = androidx.compose.foundation.gestures.i.e(dragLogic.e)
                if (event != null) {
                    dragLogic.f(event)
                    val merged = (pendingDelta.element as DragDelta).merge(event)
                    pendingDelta.element = merged
                    consumed.element = scrollLogic.i(scrollLogic.e(merged.delta))
                    // moved turns true only when consumed and the passed float differ by more than
                    // FloatComparisons treats as near zero; e.g. consumed 5.0 against an argument
                    // of 5.0 leaves it false.
                    moved.element = !FloatComparisons.isNearZero(consumed.element - floatValue)
                }
                // Returns false when no event was obtained, leaving all three holders untouched.
                event != null
            }
            4 -> {
                val restored = capture1 as Ref.BooleanRef
                val entries = capture2 as ArrayList<Any?>
                val nextIndex = capture3 as Ref.IntRef
                val handler = capture4 as BackStackEntryHandler
                val args = capture5 as Bundle
                val entry = arg0 as NavBackStackEntry
                // restored is set even when the entry is not found in entries.
                restored.element = true
                val indexOf = entries.indexOf(entry)
                val pending: List<*>
                // Hands over every entry from nextIndex up to the found one and moves nextIndex
                // past it; e.g. nextIndex 0 and entry at index 2 give entries 0 to 2 and nextIndex
                // 3, then an entry at 4 gives entries 3 and 4.
                if (indexOf != -1) {
                    val start = nextIndex.element
                    val end = indexOf + 1
                    // nextIndex must not exceed indexOf + 1, or subList throws; equality gives an
                    // empty list. indexOf takes the first equal entry, so duplicates resolve to
                    // the earliest.
                    pending = entries.subList(start, end)
                    nextIndex.element = end
                } else {
                    pending = emptyList<Any?>()
                }
                handler.onEntry(entry.destination, args, entry, pending)
                Unit
            }
            5 -> {
                val purchaseCounter = capture1 as MutableIntValueHolder
                val viewModel = capture2 as PaywallViewModel
                val scope = capture3 as UiScope
                val context = capture4 as Context
                val onLoginRequired = capture5 as Function0<*>
                val purchase = arg0 as BillingPurchase
                // The counter rises for every purchase, whether or not verification follows.
                purchaseCounter.setIntValue(purchaseCounter.getIntValue() + 1)
                if (MelmezaSDK.getLocalStorage().isLoggedIn()) {
                    viewModel.verifyPurchase(purchase.signature, purchase.originalJson, scope)
                } else {
                    // Without a login the pending flag is cleared before the login callback runs,
                    // and the purchase is not verified.
                    AppUtils.setPurchasePending(context, false)
                    onLoginRequired.invoke()
                }
                Unit
            }
            6 -> {
                val viewModel = capture1 as ServerViewModel
                val connectionViewModel = capture2 as ConnectionViewModel
                val scope = capture3 as UiScope
                val selectedServer: ObservableValue = capture4 as MutableObservableValue
                val dialogState = capture5 as MutableObservableValue
                val server = arg0 as VpnServer
                // Same tap rules as the favourites branch, with the connected check inverted so
                // the connect case comes before the disconnect case.
                if ((selectedServer.value as VpnServer?) != server) {
                    viewModel.connectToServer(server, connectionViewModel, scope, ConnectResultHandler(dialogState, 24))
                } else if (!MelmezaSDK.isVpnConnected()) {
                    viewModel.connectToServer(server, connectionViewModel, scope, ConnectResultHandler(dialogState, 25))
                } else {
                    connectionViewModel.disconnect()
                }
                Unit
            }
            7 -> {
                val viewModel = capture1 as ServerViewModel
                val servers = capture2 as List<*>
                val favorites = capture3 as List<*>
                val uiState: ObservableValue = capture4 as MutableObservableValue
                val scrollCounter = capture5 as IntValueHolder
                val countryName = arg0 as String
                // Toggles first and reads uiState afterwards, so the expansion check sees whatever
                // state the view model has published by the time of the read.
                viewModel.toggleCountryExpanded(countryName)
                val firstGroup = kotlin.collections.d.K(
                    ServerUtils.filterByContinent(
                        servers,
                        (uiState.value as ServerListUiState).selectedTabIndex,
                        favorites,
                    ),
                ) as CountryGroup?
                val isFirstGroup = (if (firstGroup != null) firstGroup.countryName else null) == countryName
                // A missing key counts as not expanded, since get returns null and null == true is
                // false.
                val isExpanded = (uiState.value as ServerListUiState).expandedCountries.get(countryName) == true
                // The counter is bumped only when the tapped country matches the countryName in
                // firstGroup and is not marked expanded; e.g. if firstGroup names country X and X
                // is absent from expandedCountries after the toggle, a tap on X adds one.
                if (isFirstGroup && !isExpanded) {
                    // A read-only holder fails at this cast, after the toggle has already
                    // happened.
                    val counter = scrollCounter as MutableIntValueHolder
                    counter.setIntValue(counter.getIntValue() + 1)
                }
                Unit
            }
            8 -> {
                val controller = capture1 as SingBoxController
                val disallowedApps = capture2 as String
                val allowedApps = capture3 as String
                val configName = capture4 as String
                val configJson = capture5 as String
                // The argument is only checked by the cast and then ignored; the VPN starts
                // whatever it holds, null included.
                arg0 as Throwable?
                val sharedPreferences = controller.context.getSharedPreferences("user_info_mother_lib", 0)
                // Both lists go to the same preferences file; apply updates the in-memory values
                // at once and writes to disk in the background, so both are readable in process
                // before startVpn runs.
                sharedPreferences.edit().putString("disAllowedAppList", disallowedApps).apply()
                val sharedPreferences1 = controller.context.getSharedPreferences("user_info_mother_lib", 0)
                sharedPreferences1.edit().putString("allowedAppList", allowedApps).apply()
                controller.startVpn(configName, configJson)
                Unit
            }
            9 -> {
                val viewModel = capture1 as SpecialServerViewModel
                val connectionViewModel = capture2 as ConnectionViewModel
                val scope = capture3 as UiScope
                val uiState: ObservableValue = capture4 as MutableObservableValue
                val dialogState = capture5 as MutableObservableValue
                val server = arg0 as VpnServer
                // Same tap rules again; only the reconnect path for the already selected server
                // passes a ServerSelectionCallback instead of a ConnectResultHandler.
                if ((uiState.value as SpecialServerListUiState).selectedServer != server) {
                    viewModel.connectToServer(server, connectionViewModel, scope, ConnectResultHandler(dialogState, 28))
                } else if (MelmezaSDK.isVpnConnected()) {
                    connectionViewModel.disconnect()
                } else {
                    viewModel.connectToServer(server, connectionViewModel, scope, ServerSelectionCallback(dialogState, 1))
                }
                Unit
            }
            else -> {
                val inputState = capture2 as androidx.compose.foundation.text.input.internal.b
                val offsetTranslator = capture3 as OffsetTranslator
                val textFieldValue = capture1 as TextFieldValue
                val layoutProvider = capture4 as TextLayoutProvider
                val cursorBrush = capture5 as CursorBrush
                val drawScope = arg0 as androidx.compose.ui.node.i
                // Called before the alpha check, so it runs even when no cursor is drawn.
                drawScope.a()
                val cursorAlpha = inputState.c.h()
                // Exactly zero skips all drawing; any other value, negative included, is passed on
                // as the line's alpha.
                if (cursorAlpha != 0.0f) {
                    val selection = textFieldValue.selection
                    val rangeBase = TextRanges.baseValue
                    // The high 32 bits of the packed selection give the offset that
                    // offsetTranslator maps into the displayed text.
                    val transformedOffset = offsetTranslator.toTransformed((selection shr 32).toInt())
                    val snapshot = layoutProvider.getLayoutSnapshot()
                    val layout = if (snapshot != null) snapshot.layout else null
                    val cursorRect = if (layout != null) {
                        layout.getCursorRect(transformedOffset)
                    } else {
                        // Without a layout the rectangle is all zeros, so the line has zero height
                        // and sits at the left limit.
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The width is floored to whole pixels and raised to at least 1; e.g. 2.7
                    // becomes 2 and 0.6 becomes 1.
                    var cursorWidth = Math.floor(drawScope.n0(CursorDefaults.cursorWidth).toDouble()).toFloat()
                    if (cursorWidth < 1.0f) {
                        cursorWidth = 1.0f
                    }
                    val halfWidth = cursorWidth / 2
                    var cursorX = cursorRect.left + halfWidth
                    // The upper half of the packed value is read as a float bound and the centre
                    // is capped half a width inside it; the later floor of halfWidth is applied
                    // after this cap, so with a bound below the width the floor wins.
                    val maxX = Float.fromBits((drawScope.a.c() shr 32).toInt()) - halfWidth
                    if (cursorX > maxX) {
                        cursorX = maxX
                    }
                    val clampedX = if (!(cursorX < halfWidth)) cursorX else halfWidth
                    // Odd widths are centred on a half pixel, even widths on a whole pixel
                    val alignedX = if (cursorWidth.toInt() % 2 == 1) {
                        // E.g. width 1 and clampedX 10.3 give 10.5.
                        Math.floor(clampedX.toDouble()).toFloat() + 0.5f
                    } else {
                        // E.g. width 2 and clampedX 10.6 give 11.0.
                        Math.rint(clampedX.toDouble()).toFloat()
                    }
                    // Packs x as raw float bits in the upper 32 bits and y in the lower 32; the
                    // mask stops a negative y's sign bits from spreading into the x half. Start
                    // and end share x, so the line runs vertically from the top to the bottom of
                    // the cursor rectangle.
                    val start = (alignedX.toRawBits().toLong() shl 32) or
                        (cursorRect.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (alignedX.toRawBits().toLong() shl 32) or
                        (cursorRect.bottom.toRawBits().toLong() and 0xffffffffL)
                    // The stroke width equals cursorWidth, so with the aligned centre both stroke
                    // edges fall on whole pixels, e.g. width 1 at 10.5 spans 10 to 11.
                    DrawUtils.drawLine(
                        drawScope,
                        cursorBrush,
                        start,
                        end,
                        cursorWidth,
                        cursorAlpha,
                        432,
                    )
                }
                Unit
            }
        }
    }
}
