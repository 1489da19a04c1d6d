/*
 * Runs the home screen. It gathers connection, server, ping, settings and offer state from four
 * view models and passes it to HomeScreenContent. Effects react to lifecycle resume, to changes in
 * connection status, recent servers and the selected server, and to whether the screen is active.
 * Connect taps go through one decision chain that either disconnects, navigates, opens a sheet or
 * hands off to handleConnectClick. Three kinds of sheet are driven by local state (showInfoSheet,
 * activeSheet) and by OfferViewModel's flag. Connections made here are recorded through
 * logServerConnectionAnalytics.
 */
package app.obrevik.vpn.presentation.screens.main.home

import android.content.Context
import alnolia.ConnectionHelper
import alnolia.DismissState
import alnolia.ExpiredaAndAdServerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.presentation.ConnectionViewModel
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.ImageResult
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import alnolia.AnalyticsHelper
import alnolia.ConnectSheet
import alnolia.OfferSheet
import alnolia.UserDefaults
import alnolia.isTablet
import alnolia.ServerSheet
import alnolia.ViewModelFactory
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.presentation.screens.main.home.components.HomeOfferBottomSheet
import app.obrevik.vpn.presentation.screens.main.home.components.handleConnectClick
import app.obrevik.vpn.presentation.screens.main.settings.SettingsViewModel
import app.obrevik.vpn.presentation.screens.main.offer.OfferViewModel
import coil.imageLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.util.CountryUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import java.util.TimeZone

/**
 * Bundles what the free-server dialog needs so it can be invoked like a composable; the same
 * dismissState object is passed unchanged to both onWatchAd and onUpgrade.
 */
@OptIn(ExperimentalMaterial3Api::class)
class HomeSheetContent(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onWatchAd: (dismissState: DismissState) -> Unit,
    private val onUpgrade: (dismissState: DismissState) -> Unit,
    private val viewModel: ConnectionViewModel,
    private val server: VpnServer,
    private val helper: ConnectionHelper,
    private val context: Context,
    private val protocolName: String,
    private val dismissState: DismissState,
){
    /**
     * Builds three click callbacks and renders ExpiredaAndAdServerDialog with them; the caller
     * invokes it as (null, null, 0).
     */
    @Composable
    operator fun invoke(
                modalBottomSheetScope: Any?,
                composer: Any?,
                i: Int
            ) {

        // The texts are resolved here in composition because stringResource is composable and
        // cannot run inside the click lambdas.
        val connectToFree = stringResource(R.string.connect_to_free_server)
        val freeServerContinue =
            stringResource(R.string.to_continue_using_a_free_server_watch_an_ad_or_upgrade_to_premium)
        val upgrade = stringResource(R.string.upgrade_to_premium)
        val watchAd = stringResource(R.string.watch_ad_continue)



        // Kept across recompositions until scope, sheetState or onWatchAd changes; hide() suspends
        // until the sheet animation ends, so onWatchAd runs only after the sheet is hidden.
        val onWatchAdClick: (() -> Unit) = remember(scope, sheetState, onWatchAd) {
                {
                    scope.launch {
                        sheetState.hide()
                        onWatchAd(dismissState)
                    }
                }
        }

        // Suspends on logServerConnection before calling onUpgrade, so the analytics event is sent
        // first; hiding the sheet is left to the onUpgrade lambda, which in HomeScreen hides it
        // and then clears activeSheet.
        val onUpgradeClick: (() -> Unit) =
            remember(scope, sheetState, onUpgrade, viewModel, server, helper, context, protocolName) {
                {

                    scope.launch {
                        logServerConnection(context, server, protocolName)

                        onUpgrade(dismissState)
                    }
                }

            }

        // Only hides the sheet; clearing activeSheet is left to the visibility watcher that
        // HomeScreen sets up for the Info sheet.
        val onDismissClick: (() -> Unit) =
            remember(scope, sheetState) {
                {
                    scope.launch {
                        sheetState.hide()


                    }
                }
            }


        // canWatchAd is fixed to true, so the dialog offers the watch-ad choice every time it
        // opens.
        ExpiredaAndAdServerDialog(
            title = connectToFree,
            message = freeServerContinue,

            upgradePrompt = upgrade,
            watchAdText = watchAd,
            canWatchAd = true,
            onWatchAd = onWatchAdClick,
            onUpgrade = onUpgradeClick,
            onDismiss = onDismissClick
        )
    }
}

/**
 * Waits for the SDK's public-IP lookup to return before the analytics event is logged.
 */
private suspend fun logServerConnection(
    context: Context,
    server: VpnServer,
    protocolName: String,
) {
    val publicIp = MelmezaSDK.getPublicIpSuspended()


    logServerConnectionAnalytics(context, server, protocolName)
}

/**
 * True for any non-empty list.
 */
private suspend fun hasOffers(offers: List<OfferContent>): Boolean {
    return offers.isNotEmpty()
}

/**
 * Memory and disk caching are both enabled, so a later request for the same URL can be served from
 * the cache; execute suspends until the load finishes and returns its ImageResult.
 */
private suspend fun loadImage(
    context: Context,
    url: String,
    imageLoader: ImageLoader,
): ImageResult {
    val request = ImageRequest.Builder(context)
        .data(url)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()

    return imageLoader.execute(request)
}

// Warms the image cache with every mobile image (device_type 1) of the offers.
private suspend fun preloadOfferImages(
    scope: CoroutineScope,
    offers: List<OfferContent>,
    context: Context,
    imageLoader: ImageLoader,
) {
    // Each URL loads in its own async child of the given scope, so the downloads run concurrently;
    // for example, two offers with two matching images each start four loads. awaitAll returns
    // when all four finish. An empty offer list starts nothing and returns at once.
    offers.flatMap { it.images }
        .filter { it.device_type == 1 }
        .map { it.img }
        .map { url ->
            scope.async {
                loadImage(context, url, imageLoader)
            }
        }
        .awaitAll()
}

/**
 * onShowAd receives the action to run once the ad is done, and onUpgradeToPremium receives a plan
 * number, which is 0 when it comes from the info sheet. isHomeActive controls whether the offer
 * sheet is scheduled and shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    isHomeActive: Boolean,
    onNavigateToServerList: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
    viewModel: HomeViewModel = viewModel(factory = ViewModelFactory())
) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same view
    // model survives recomposition.
    val offerViewModel: OfferViewModel = viewModel(factory = ViewModelFactory())
    val showHomeBottomSheet by offerViewModel.showHomeBottomSheet.collectAsStateWithLifecycle()
    val homeBottomSliderOffers by offerViewModel.homeBottomSliderOffers.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val noServerText = stringResource(id = R.string.please_select_a_server_first)
    val connectionStatus by connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val vpnSpeed by connectionViewModel.vpnSpeed.collectAsStateWithLifecycle()
    val connectedServerPing by viewModel.pingTimeText.collectAsStateWithLifecycle()
    val recentServers by viewModel.recentServers.collectAsStateWithLifecycle()
    // One UserDefaults is kept for the screen and shared by the connect chain, payment processing,
    // tryAutoConnect and the sheets.
    val defaults = remember { UserDefaults() }
    var hasPurchasedOffer by remember { mutableStateOf(false) }
    var pendingSheet by remember { mutableStateOf<ServerSheet?>(null) }
    // When true, the premium sheet is composed at the bottom of this function.
    var showInfoSheet by remember { mutableStateOf(false) }
    var pendingServerName by remember { mutableStateOf("") }
    // When non-null, a Ping or Info sheet is shown for its server; changes also drive the ping
    // fetch below.
    var activeSheet by remember { mutableStateOf<ServerSheet?>(null) }
    val scope = rememberCoroutineScope()
    val pingMap by viewModel.pingMap.collectAsStateWithLifecycle()
    val allServersWithFavs by viewModel.allServersWithFavs.collectAsStateWithLifecycle()
    val pendingServerPing by viewModel.pingLabel.collectAsStateWithLifecycle()
    // The protocol list and the picked protocol are the settings' (SettingsViewModel).
    val settingsViewModel: SettingsViewModel = viewModel(factory = ViewModelFactory())
    val protocols by settingsViewModel.availableProtocols.collectAsState()
    val settings by settingsViewModel.appSettingsState.collectAsState()
    // Recomputed only when the protocol list or the picked id changes. When no protocol has that
    // id, for example while the list is still empty before loadAvailableProtocols fills it, the
    // title becomes "ALL".
    val protocolTitle = remember(protocols, settings.protocolId) {
        protocols.find { it.id == settings.protocolId }?.titleRes?.let { context.resources.getString(it) } ?: "ALL"
    }

    // Runs once on first composition: it loads protocols, calls onUserInitiatedConnect, and
    // resumes a purchase only when defaults.purchasePending is set.
    LaunchedEffect(Unit) {
        settingsViewModel.loadAvailableProtocols()
        viewModel.onUserInitiatedConnect()
        if (defaults.purchasePending) {
            viewModel.processPayment(defaults)
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is tied to the current lifecycleOwner and removed on dispose, so a new owner
    // gets a fresh observer. On each ON_RESUME, recent servers are reloaded unless the status
    // reads Connected.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && connectionStatus != VPNStatus.Connected) {
                viewModel.loadRecentServers(false)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    LaunchedEffect(Unit) {
        // Collects for as long as HomeScreen stays composed; ServerConnectedCollector handles each
        // server reported as just connected.
        connectionViewModel.justConnectedServer.collect(ServerConnectedCollector(viewModel))
    }

    LaunchedEffect(Unit) {
        // Every uiEvent emission, whatever its value, shows the same "select a server first"
        // toast.
        viewModel.uiEvent.collect {
            Toast.makeText(context, noServerText, Toast.LENGTH_SHORT).show()
        }
    }

    // This is the ImageLoader that preloadOfferImages warms for the offer sheet's images.
    val imageLoader = LocalContext.current.imageLoader

    // Waits for the offers, preloads their images and then shows the offer sheet.
    LaunchedEffect(isHomeActive) {
        // The effect restarts and cancels its previous run whenever isHomeActive changes. first
        // suspends until the offers list is non-empty. Preloading runs in a child coroutine so it
        // does not hold up the 2000 ms wait. If the screen becomes inactive during the wait, the
        // run is cancelled and the sheet is not requested.
        if (isHomeActive) {
            snapshotFlow { homeBottomSliderOffers }
                .first { it.isNotEmpty() }
                .also {
                    launch {
                        preloadOfferImages(
                            this,
                            homeBottomSliderOffers,
                            context,
                            imageLoader
                        )
                    }
                }

            delay(2000)
            offerViewModel.showHomeOfferBottomSheet()
        }
    }
    // Both sheet kinds fetch the ping for their server, and closing the sheet clears it. The Ping
    // sheet reads the value as pendingServerPing.
    LaunchedEffect(activeSheet) {
        when (val sheet = activeSheet) {
            is ServerSheet.Ping -> viewModel.fetchPingForServer(sheet.server)
            is ServerSheet.Info -> viewModel.fetchPingForServer(sheet.server)
            null -> viewModel.clearPendingServerPing()
        }
    }
    // Whenever the recent list changes while not connected, its first entry becomes the selected
    // server; an empty list passes null.
    LaunchedEffect(recentServers) {
        if (connectionStatus != VPNStatus.Connected) {
            val firstServer = recentServers.firstOrNull()
            connectionViewModel.loadSelectedServer(firstServer)
        }
    }

    val selectedServer by connectionViewModel.selectedServer.collectAsStateWithLifecycle()

    LaunchedEffect(selectedServer, connectionStatus) {
        when (connectionStatus) {
            VPNStatus.Connected -> {
                val ip = selectedServer?.ip?.substringBefore(":") ?: "0.0.0.0"
                viewModel.updateSelectedServerIp(ip)
            }

            VPNStatus.Connecting -> {
            }

            else -> {
                val publicIp = MelmezaSDK.getPublicIpSuspended()
                if (!publicIp.isNullOrEmpty()) {
                    viewModel.updateSelectedServerIp(publicIp)
                    UserDefaults().saveLastKnownIp(publicIp)
                } else {
                    viewModel.updateSelectedServerIp("----")
                }
            }
        }
    }
    LaunchedEffect(connectionStatus) {
        when (connectionStatus) {
            VPNStatus.Connected -> {
                viewModel.loadRecentServers(false)
                // selectedServer.value is read after the 500 ms pause rather than taken from this
                // composition's state.
                delay(500)
                connectionViewModel.selectedServer.value?.let { server ->
                    viewModel.pingConnectedServer(server)
                }
            }

            VPNStatus.Connecting -> {
                viewModel.clearConnectedServerPing()
            }

            VPNStatus.Disconnected -> {
                viewModel.clearConnectedServerPing()
                viewModel.loadRecentServers(false)
                // A status change during these 1500 ms restarts the effect and cancels
                // auto-connect. The SDK check also skips it when a connection has started in the
                // meantime.
                delay(1500)
                if (!MelmezaSDK.isVpnConnected() && !MelmezaSDK.isVpnConnecting()) {
                    viewModel.tryAutoConnect(connectionViewModel, defaults)
                }
            }

            is VPNStatus.Error -> {
                viewModel.clearConnectedServerPing()
            }
        }
    }

    // Computed once while HomeScreen stays composed, so later changes to defaults do not show or
    // hide the banner.
    val shouldShowBanner = remember {
        shouldShowBanner(defaults)
    }
    val adUnitId = stringResource(R.string.admob_banner_id)
    // Load is shown only while connected; a server without a serverLoad value shows 0.0.
    val currentLoadPercentage = if (connectionStatus == VPNStatus.Connected) {
        selectedServer?.serverLoad ?: 0.0
    } else {
        0.0
    }

    // What the connect gate asks to show instead of connecting: a free server that needs an ad first
    // opens the info sheet (watch an ad or upgrade), any other server the premium sheet; an expired
    // plan shows a snackbar.
    val onShowConnectSheet: (ConnectSheet) -> Unit = { sheet ->
        if (sheet is OfferSheet) {
            activeSheet = ServerSheet.Info(sheet.server)
        } else {
            pendingServerName = sheet.server.ipName
            showInfoSheet = true
        }
    }
    // Launched because showSnackbar suspends until the snackbar is dismissed.
    val onShowExpiredSnackbar: (String) -> Unit = { message ->
        scope.launch { snackbarHostState.showSnackbar(message) }
    }

    HomeScreenContent(
        pingMap,
        { server, isFavorite -> viewModel.toggleFavorite(server, isFavorite) },
        { server -> viewModel.fetchPingForServer(server) },
        connectionStatus,
        recentServers,
        vpnSpeed,
        snackbarHostState,
        {
            // The connect button first disconnects when the status is Connected or Connecting.
            // Otherwise it picks the selected server or the first recent one. No server, or an
            // empty full list, opens the server list. A loyal server (isLoyalUserServer == 1)
            // opens the Ping sheet, and a server needing premium opens the premium sheet. For
            // example, with nothing selected and recents [A], where A is neither loyal nor
            // premium, handleConnectClick runs for A.
            if (connectionStatus == VPNStatus.Connected || connectionStatus == VPNStatus.Connecting) {
                connectionViewModel.disconnect()
            } else {
                val server = selectedServer ?: recentServers.firstOrNull()
                if (server == null || allServersWithFavs.isEmpty()) {
                    onNavigateToServerList()
                } else if (server.isLoyalUserServer == 1) {
                    activeSheet = ServerSheet.Ping(server)
                } else if (viewModel.isPremiumRequired(server, defaults)) {
                    pendingServerName = server.ipName.orEmpty()
                    showInfoSheet = true
                } else {
                    // The connect gate (HandleConnectClick) connects and logs the analytics, or opens
                    // the sheet the user's plan asks for.
                    handleConnectClick(context, server, defaults, connectionViewModel, onShowConnectSheet, onShowExpiredSnackbar, scope, protocolTitle)
                }
            }
        },
        onNavigateToServerList,
        { server ->
            if (server.isLoyalUserServer == 1) {
                // A server tapped in the list follows the same loyal and premium checks. While
                // connected, the tap opens the Info sheet for that server instead of going
                // straight to the connect handler.
                activeSheet = ServerSheet.Ping(server)
            } else if (viewModel.isPremiumRequired(server, defaults)) {
                pendingServerName = server.ipName.orEmpty()
                showInfoSheet = true
            } else if (connectionStatus == VPNStatus.Connected) {
                activeSheet = ServerSheet.Info(server)
            } else {
                handleConnectClick(context, server, defaults, connectionViewModel, onShowConnectSheet, onShowExpiredSnackbar, scope, protocolTitle)
            }
        },
        connectedServerPing,
        uiState.selectedIp,
        shouldShowBanner,
        adUnitId,
        currentLoadPercentage,
        selectedServer,
        allServersWithFavs,
        uiState.displayMode
    )
    if (showInfoSheet) {
        val sheetState = rememberModalBottomSheetState()
        ModalBottomSheet(
            onDismissRequest = { showInfoSheet = false },
            sheetState = sheetState,
            sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            containerColor = Color.Transparent,
            dragHandle = null
        ) {
            PremiumSheetContent(
                onUpgradeToPremium = { plan ->
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        showInfoSheet = false
                        onUpgradeToPremium(plan)
                    }
                },
                onDismiss = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { showInfoSheet = false }
                }
            )
        }
    }

    // Shown only when the flag is set, offers exist and the home screen is active.
    if (showHomeBottomSheet && homeBottomSliderOffers.isNotEmpty() && isHomeActive) {
        Log.d("HomeScreen", "Displaying HomeOfferBottomSheet with $homeBottomSliderOffers offers")
        HomeOfferBottomSheet(
            offers = homeBottomSliderOffers,
            onDismiss = { offerViewModel.showHomeOfferBottomSheet() }
        )
    }
    activeSheet?.let { sheet ->
        when (sheet) {
            is ServerSheet.Ping -> {
                val server = sheet.server
                // Ping is only assigned for servers with isLoyalUserServer == 1, so isLoyal is
                // true for every Ping sheet opened from this screen.
                val isLoyal = server.isLoyalUserServer == 1
                val sheetState = rememberModalBottomSheetState()
                ModalBottomSheet(
                    onDismissRequest = { activeSheet = null },
                    sheetState = sheetState,
                    sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                    containerColor = Color.Transparent,
                    dragHandle = null
                ) {
                    HomeServerSheetContent(
                        server = server,
                        isLoyal = isLoyal,
                        defaults = defaults,
                        context = context,
                        ping = pendingServerPing,
                        onUpgradeToPremium = { plan ->
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                activeSheet = null
                                onUpgradeToPremium(plan)
                            }
                        },
                        onDismiss = {
                            scope.launch { sheetState.hide() }.invokeOnCompletion { activeSheet = null }
                        }
                    )
                }
            }

            is ServerSheet.Info -> {
                val server = sheet.server
                val sheetState = rememberModalBottomSheetState()
                // HomeSheetContent's Close only hides the sheet (Material3 then calls no onDismissRequest).
                LaunchedEffect(sheetState) { snapshotFlow { sheetState.isVisible }.dropWhile { !it }.first { !it }; activeSheet = null }
                ModalBottomSheet(
                    onDismissRequest = { activeSheet = null },
                    sheetState = sheetState,
                    sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                    containerColor = Color.Transparent,
                    dragHandle = null
                ) {
                    // The info sheet is HomeSheetContent: watch an ad to connect, or upgrade.
                    HomeSheetContent(
                        scope = scope,
                        sheetState = sheetState,
                        onUpgrade = {
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                activeSheet = null
                                // Upgrading from the info sheet always passes plan 0.
                                onUpgradeToPremium(0)
                            }
                        },
                        onWatchAd = {
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                activeSheet = null
                                // The connection and its analytics event run only if the ad flow
                                // calls this callback; activeSheet is already null by then, and
                                // the captured server is used.
                                onShowAd {
                                    scope.launch {
                                        connectionViewModel.connectToServer(server, defaults)
                                        logServerConnectionAnalytics(context, server, protocolTitle)
                                    }
                                }
                            }
                        },
                        viewModel = connectionViewModel,
                        server = server,
                        helper = remember { ConnectionHelper() },
                        context = context,
                        protocolName = protocolTitle,
                        dismissState = remember { mutableStateOf(false) },
                    )(null, null, 0)
                }
            }
        }
    }
}
/**
 * Sends a Firebase event named server_connection_android and a connected event through
 * AnalyticsHelper. Device country comes from the default time zone's id via CountryUtils, not from
 * the SIM or locale. The timestamp is wall-clock milliseconds stored as a string.
 */
fun logServerConnectionAnalytics(
    context: Context,
    server: VpnServer,
    protocol: String
) {

    val timezone = java.util.TimeZone.getDefault()
    val detectedCountryCode = CountryUtils.getCountryCodeForTimeZone(timezone.id)
    val fb = FirebaseAnalytics.getInstance(context)
    val serverId = server.vpnServerId
    val bundle = Bundle().apply {
        putString("server_name", server.ipName)
        putString("server_id", serverId.toString())
        putString("device_country", detectedCountryCode)
        putString("timestamp", System.currentTimeMillis().toString())
        putString("device_type", "android")
    }
    fb.logEvent("server_connection_android", bundle)
    AnalyticsHelper.logVpnConnected(context, protocol, server.countryName)
}
