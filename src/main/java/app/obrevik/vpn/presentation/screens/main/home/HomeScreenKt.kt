/*
 * Builds the VPN home screen by reading state flows from the connection, home and offer view
 * models and passing them, with click handlers, to HomeScreenContent. Keyed effects report
 * lifecycle events, VPN status, server-list changes and user messages back to those view models.
 * Local mutable states (sheetEvent, showPremiumSheet, pendingProtocol) are shared between the
 * click handlers and the sheet contents, and they decide which modal bottom sheet is drawn after
 * the main content. A helper at the end logs a server-connection analytics event and then launches
 * a screen.
 */
package app.obrevik.vpn.presentation.screens.main.home

import android.os.Bundle
import android.util.Log
import alnolia.ConnectionHelper
import alnolia.HomeScreenContent
import alnolia.MultiActionLambda
import alnolia.ScreenLauncher
import alnolia.ServerEvent
import alnolia.SheetContainerColor
import alnolia.isBannerEnabled
import alnolia.useFullWidthSheets
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.offer.OfferViewModel
import app.obrevik.vpn.presentation.screens.main.home.components.HomeOfferBottomSheet
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.imageLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.util.CountryUtils
import java.util.TimeZone

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material3 APIs; isVisible controls both image preloading and whether the offer
 * sheet may appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    isVisible: Boolean,
    onNavigateToServerList: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd:             (onComplete: () -> Unit) -> Unit,
    onUpgradeToPremium:   (onComplete: () -> Unit) -> Unit,
    onFreeTrial:          () -> Unit,
    homeViewModel: HomeViewModel = viewModel(),
) {
    val offerViewModel: OfferViewModel = viewModel()
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so these
    // values stop updating in the background.
    val offerBottomSheet by offerViewModel.showOfferBottomSheet.collectAsStateWithLifecycle()
    val offerContent by offerViewModel.offerContent.collectAsStateWithLifecycle()
    // remember keeps one SnackbarHostState across recompositions, so a snackbar already queued is
    // not lost when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // The string is resolved here because stringResource is composable and cannot be called inside
    // the suspend block that later uses it.
    val selectServerMsg = stringResource(R.string.please_select_a_server_first)
    val vpnStatus by connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    val uiState by homeViewModel.uiState.collectAsStateWithLifecycle()
    val vpnState by connectionViewModel.vpnState.collectAsStateWithLifecycle()
    val timerText by homeViewModel.timerText.collectAsStateWithLifecycle()
    val connectionHelper = remember { ConnectionHelper() }
    val nightMode     = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<Any?>(null) }
    val showPremiumSheet = remember { mutableStateOf(false) }
    val pendingProtocol = remember { mutableStateOf("") }
    // Null means no server sheet is shown; a Loyal or Lock value picks the sheet in the when block
    // below, and writing null closes it.
    val sheetEvent = remember { mutableStateOf<ServerEvent?>(null) }
    val scope = rememberCoroutineScope()
    val pingResults by homeViewModel.pingResults.collectAsStateWithLifecycle()
    val recentServers by homeViewModel.recentServers.collectAsStateWithLifecycle()
    val userInfo by homeViewModel.userInfo.collectAsStateWithLifecycle()
    // Unlike the flows above, collectAsState keeps collecting whenever the screen is in
    // composition, whatever the lifecycle state.
    val serverCategories by homeViewModel.serverCategories.collectAsState()
    val filterState by homeViewModel.filterState.collectAsState()

    // Title of the currently selected server category, "ALL" when none matches
    val selectedCategoryName = remember(serverCategories, filterState.categoryId) {
        // This is recomputed only when the categories or categoryId change; for example, a
        // category whose id equals the filter's id yields its title string, and no match falls
        // back to "ALL".
        serverCategories.firstOrNull { it.id == filterState.categoryId }
            ?.let { context.resources.getString(it.titleRes) } ?: "ALL"
    }

    // Keyed on Unit, so it runs once when HomeScreen enters composition and again only if the
    // screen leaves composition and returns.
    LaunchedEffect(Unit) {
        homeViewModel.init(connectionHelper)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Removing the observer in onDispose stops it from outliving this composition; a new
    // lifecycleOwner disposes the old observer and registers a new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            homeViewModel.onLifecycleEvent(event, vpnStatus)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    LaunchedEffect(Unit) {
        homeViewModel.observeConnection(connectionViewModel)
    }

    LaunchedEffect(Unit) {
        // Runs once per entry into composition, using the message resolved above.
        homeViewModel.showServerWarnings(context, selectServerMsg)
    }

    val imageLoader = LocalContext.current.imageLoader
    // Restarts each time isVisible flips and passes the offerContent current at that moment.
    LaunchedEffect(isVisible) {
        offerViewModel.preloadImages(isVisible, offerContent, context, imageLoader)
    }

    // Keyed on the event value, so every change, including a reset to null, restarts this; the
    // MutableState itself is passed so the callee can read or write it.
    LaunchedEffect(sheetEvent.value) {
        homeViewModel.onSheetEvent(sheetEvent)
    }

    // Reruns only when the server list changes and passes the vpnStatus from that recomposition.
    LaunchedEffect(uiState.servers) {
        connectionViewModel.onServersChanged(vpnStatus, uiState.servers)
    }

    val selectedServer by connectionViewModel.selectedServer.collectAsStateWithLifecycle()
    val homeUserMessage by connectionViewModel.userMessage.collectAsStateWithLifecycle()

    // StateFlow drops values equal to the current one, so the same message emitted twice in a row
    // does not restart this effect.
    LaunchedEffect(homeUserMessage) {
        homeViewModel.onUserMessage(homeUserMessage)
    }

    LaunchedEffect(vpnStatus) {
        homeViewModel.onVpnStatusChanged(vpnStatus, connectionViewModel, connectionHelper)
    }

    // With no keys, the banner flag is computed once and kept for as long as the screen stays in
    // composition.
    val showBanner = remember { isBannerEnabled(connectionHelper) }
    val bannerAdUnitId = stringResource(R.string.admob_banner_id)
    // Example: Connected with a selected server whose serverLoad is 42.5 gives 42.5; Connected
    // with no selection or no load gives 0.0; any other status gives 0.0.
    val rawMs         = if (vpnStatus == VPNStatus.Connected) selectedServer?.serverLoad ?: 0.0 else 0.0

    // Arguments are positional, so their order must match HomeScreenContent's parameters; the
    // lambdas are rebuilt on each recomposition and capture the current values.
    HomeScreenContent(
        pingResults,
        homeViewModel::onServerToggle,
        homeViewModel::onDisplayModeChange,
        vpnStatus,
        uiState.servers,
        vpnState,
        snackbarHostState,
        {
            // The handlers get the state holders rather than their values, so they can open the
            // premium, Loyal or Lock sheet by writing to them.
            handleConnectClick(
                homeViewModel, connectionViewModel, connectionHelper, context, scope, selectedCategoryName,
                onNavigateToServerList, vpnStatus, selectedServer, uiState, recentServers,
                sheetEvent, pendingProtocol, showPremiumSheet,
            )
        },
        onNavigateToServerList,
        { server ->
            handleServerSelect(
                server, connectionViewModel, homeViewModel, context, connectionHelper, scope, selectedCategoryName,
                sheetEvent, pendingProtocol, showPremiumSheet, vpnStatus,
            )
        },
        timerText,
        uiState.title,
        showBanner,
        bannerAdUnitId,
        rawMs,
        selectedServer,
        recentServers,
        uiState.displayMode,
        { server, protocol ->
            handleQuickConnect(
                server, protocol, connectionViewModel, context, connectionHelper, scope, selectedCategoryName,
                selectedServer, sheetEvent, pendingProtocol, showPremiumSheet,
            )
        },
    )

    if (showPremiumSheet.value) {
        // Created inside the if, so each time the premium sheet opens it starts from a fresh sheet
        // state.
        val premiumSheetState = rememberModalBottomSheetState()
        ModalBottomSheet(
            onDismissRequest = { showPremiumSheet.value = false },
            sheetState = premiumSheetState,
            sheetMaxWidth = if (useFullWidthSheets()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            containerColor = SheetContainerColor,
            dragHandle = null,
        ) {
            PremiumSheetContent(scope, premiumSheetState, onUpgradeToPremium, showPremiumSheet)
        }
    }

    // ── Offer bottom sheet — shown when screen is visible ────────────────
    if (offerBottomSheet && offerContent.isNotEmpty() && isVisible) {
        Log.d("HomeScreen", "Displaying HomeOfferBottomSheet with $offerContent offers")
        // The trailing lambda calls offerViewModel.load() when the sheet invokes it.
        HomeOfferBottomSheet(offerContent) { offerViewModel.load() }
    }

    // ── Loyal / Lock sheet ────────────────────────────────────────────────
    when (val loc = sheetEvent.value) {
        is ServerEvent.Loyal -> {
            val server = loc.server
            // Only a return value of exactly 1 counts as loyal; any other value is treated as not
            // loyal.
            val isLoyal = server.isLoyalUserServer() == 1
            val loyalSheetState = rememberModalBottomSheetState()
            // Dismissing sets sheetEvent to null, so on the next composition the null branch runs
            // and the sheet is removed.
            ModalBottomSheet(
                onDismissRequest = { sheetEvent.value = null },
                sheetState = loyalSheetState,
                sheetMaxWidth = if (useFullWidthSheets()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                containerColor = SheetContainerColor,
                dragHandle = null,
            ) {
                LoyalServerSheetContent(
                    isLoyal, scope, loyalSheetState, onUpgradeToPremium, connectionHelper, server, context,
                    sheetEvent, userInfo,
                )
            }
        }
        is ServerEvent.Lock -> {
            val server = loc.server
            // Each branch has its own sheet state, so moving from a Loyal event to a Lock event
            // builds a new sheet instead of reusing the old one.
            val lockSheetState = rememberModalBottomSheetState()
            ModalBottomSheet(
                onDismissRequest = { sheetEvent.value = null },
                sheetState = lockSheetState,
                sheetMaxWidth = if (useFullWidthSheets()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                containerColor = SheetContainerColor,
                dragHandle = null,
            ) {
                // Unlike the loyal sheet, this one also gets onShowAd and the connection view
                // model.
                LockedServerSheetContent(
                    scope, lockSheetState, onUpgradeToPremium, onShowAd, connectionViewModel, server,
                    connectionHelper, context, selectedCategoryName, sheetEvent,
                )
            }
        }
        null -> Unit
    }
}

fun setToggleState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun logServerConnection(context: android.content.Context, server: com.melmeza.vpnsdk.model.VpnServer, protocol: String) {
    FirebaseAnalytics.getInstance(context).logEvent("server_connection_android", Bundle().apply {
        putString("server_name",    server.ipName)
        putString("server_id",      server.vpnServerId.toString())
        // The device country comes from the default time zone id, not from the locale.
        putString("device_country", CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().id))
        // Epoch milliseconds, stored as a string like the other bundle values.
        putString("timestamp",      System.currentTimeMillis().toString())
        putString("device_type",    "android")
    })
    // Runs after logEvent has been called, with the protocol and the server's country name.
    ScreenLauncher.launch(MultiActionLambda(protocol, server.countryName, 4))
}
