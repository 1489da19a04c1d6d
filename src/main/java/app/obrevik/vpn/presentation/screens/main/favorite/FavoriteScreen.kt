/*
 * Shows the user's favorite servers with tab filters, a removal snackbar with undo, and bottom
 * sheets that decide how a tapped server gets connected. FavoriteScreenDesign collects the
 * favorite list, UI state and ping map from FavoriteViewModel, and the VPN status and selected
 * server from ConnectionViewModel. It filters the list by the selected tab, then renders
 * FavoriteServerList, or FavoriteEmptyState when there are no favorites at all. A tapped server is
 * either connected at once through ConnectionHelper or parked in pendingServer, whose sheet runs
 * onShowAd before connecting. A second sheet follows uiState.showFreeUserSheet and picks its
 * content from the two PinExpiry checks.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import alnolia.AnimatedLinearProgressBar
import alnolia.ConnectionHelper
import alnolia.FavServerListTypography
import alnolia.FavoriteUiState
import alnolia.LocalAppColors
import alnolia.ServerListTypography
import alnolia.PinExpiry as SharedPref
import alnolia.ViewModelFactory
import alnolia.isTablet

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.favorite.components.CustomSnackbar

import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.launch

/**
 * The caller must supply connectionViewModel. onShowAd receives a callback to run once the ad is
 * done. onUpgradeToPremium receives a server ipId, or 0 when there is none.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoriteScreenDesign(
    viewModel: FavoriteViewModel = viewModel(factory = ViewModelFactory()),
    onGoToServerList: () -> Unit,
    isServerListVisible: Boolean = false,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes afterwards, so these values can lag while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val servers by viewModel.favServers.collectAsStateWithLifecycle()
    val connectionStatus by connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    val selectedServer by connectionViewModel.selectedServer.collectAsStateWithLifecycle()

    // keep list card in sync when server is connected/disconnected
    LaunchedEffect(selectedServer) {
        // Copies the connection's selected server into the favorites view model. This keeps
        // uiState.vpnServerId and vpnServerName current, and the list uses both to choose which
        // card shows the live status.
        viewModel.syncSelectedServer(selectedServer)
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    var lastRemovedServer by remember { mutableStateOf<VpnServer?>(null) }
    // Recomputed only when the server list or the selected tab changes. Each flag must equal
    // exactly 1 for a server to pass the filter. For example, on GAMING, three servers with
    // isGaming 1, 0, 1 leave the first and third.
    val filteredList = remember(servers, uiState.selectedTab) {
        when (uiState.selectedTab) {
            FavoriteTab.ALL -> servers
            FavoriteTab.LOYALTY -> servers.filter { it.isLoyalUserServer == 1 }
            FavoriteTab.HIGH_SPEED -> servers.filter { it.isFastServer == 1 }
            FavoriteTab.STREAMING -> servers.filter { it.isOnlineStream == 1 }
            FavoriteTab.GAMING -> servers.filter { it.isGaming == 1 }
            FavoriteTab.AD_BLOCKING -> servers.filter { it.isAdblocker == 1 }
        }
    }
    var showExpiredSnackbar by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val pingMap by viewModel.pingMap.collectAsStateWithLifecycle()
    // server picked from the list that waits for the ad / upgrade sheet
    var pendingServer by remember { mutableStateOf<VpnServer?>(null) }
    // Remembered so that one helper instance survives recompositions.
    val connectionHelper = remember { ConnectionHelper() }

    // reload favorites whenever the server list is hidden
    LaunchedEffect(isServerListVisible) {
        // The default isServerListVisible is false, so this also loads favorites on the first
        // composition, not only when the list is later hidden.
        if (!isServerListVisible) {
            viewModel.loadServers()
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so the observer moves to a new owner if that owner changes.
    // onDispose removes it so it does not outlive the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Checked on each resume because either pin can expire while the app is in the
                // background.
                if (SharedPref.isPaidPinExpired() || SharedPref.isResellerPinExpired()) {
                    viewModel.closeFreeUserSheet()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    if (showExpiredSnackbar) {
        // Keyed on Unit inside the if, so the effect starts each time the flag turns true.
        // showSnackbar suspends until the snackbar is dismissed, so the flag is reset only after
        // that.
        LaunchedEffect(Unit) {
            snackbarHostState.showSnackbar(context.getString(R.string.subscription_expired))
            showExpiredSnackbar = false
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        when {
            // Only a completely empty favorites list shows the empty state. A tab filter that
            // matches nothing still shows the list, so the tabs stay reachable.
            servers.isEmpty() -> FavoriteEmptyState(
                onClick = onGoToServerList,
            )

            else -> FavoriteServerList(
                uiState = uiState,
                servers = filteredList,
                onTabSelected = viewModel::onTabSelected,
                onServerClick = { server ->
                    if (!viewModel.onServerClick(server)) {
                        // When onServerClick returns false, the server is held here, and the
                        // pendingServer sheet below opens for it.
                        pendingServer = server
                    } else if (uiState.vpnServerId != server.ipId) {
                        // Tapping the server whose ipId already matches uiState.vpnServerId does
                        // not reconnect.
                        connectionHelper.connect(connectionViewModel, server)
                    }
                },
                onRemoveClick = { server ->
                    lastRemovedServer = server
                    viewModel.onRemoveClick(server)
                    scope.launch {
                        // Dismisses any snackbar already on screen so that removing several
                        // servers in a row does not queue up messages. Only the newest removal's
                        // snackbar is shown.
                        snackbarHostState.currentSnackbarData?.dismiss()
                        snackbarHostState.showSnackbar(context.getString(R.string.removed_from_favorites))
                    }
                },
                connectionStatus = connectionStatus,
                pingMap = pingMap,
                onPing = { viewModel.pingServer(it) },
                tabs = FavoriteTab.entries.map { it.label() },
                selectedTabIndex = FavoriteTab.entries.indexOf(uiState.selectedTab)
            )
        }

        // Composed after the content inside the Box, so it draws on top, pinned to the bottom. Its
        // action calls undoRemove on the view model.
        CustomSnackbar(
            snackbarHostState,
            Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            R.drawable.ic_snakbarimage,
            { viewModel.undoRemove() }
        )
    }

    // ── Sheets ────────────────────────────────────────────────
    if (uiState.showFreeUserSheet) {
        // With both pins still valid, the sheet shows the server and its ping. Otherwise it shows
        // the pin sheet, whose upgrade path always passes 0.
        if (!SharedPref.isPaidPinExpired() && !SharedPref.isResellerPinExpired()) {
            val server = uiState.sheetServer
            // Falls back to "..." when there is no sheet server or no ping has been recorded for
            // its ipId yet.
            val ping = server?.let { pingMap[it.ipId] } ?: "..."
            val sheetState = rememberModalBottomSheetState()
            ModalBottomSheet(
                onDismissRequest = viewModel::closeFreeUserSheet,
                modifier = Modifier.statusBarsPadding(),
                sheetState = sheetState,
                sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                containerColor = Color.Transparent,
                dragHandle = null,
            ) {
                ConnectSelectFree(
                    onVpnConnectRetry = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // Runs after the hide animation's job completes, so the sheet leaves
                            // the screen before the state closes it and the upgrade flow starts.
                            viewModel.closeFreeUserSheet()
                            // Passes 0 when uiState.sheetServer is null.
                            onUpgradeToPremium(server?.ipId ?: 0)
                        }
                    },
                    imgUrl = "",
                    sheetState = sheetState,
                    selectedServer = server,
                    ping = ping,
                )
            }
        } else {
            val sheetState = rememberModalBottomSheetState()
            ModalBottomSheet(
                onDismissRequest = viewModel::closeFreeUserSheet,
                sheetState = sheetState,
                sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                containerColor = Color.Transparent,
                dragHandle = null,
            ) {
                ConnectSelectFreePin(
                    onVpnConnectRetry = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            viewModel.closeFreeUserSheet()
                            onUpgradeToPremium(0)
                        }
                    },
                    imgUrl = "",
                    sheetState = sheetState,
                )
            }
        }
    }
    // This sheet stays open while pendingServer is set. Dismissing it clears the server without
    // connecting.
    pendingServer?.let { server ->
        val sheetState = rememberModalBottomSheetState()
        // Remembered inside the let block, so this scope exists only while the pending sheet is
        // composed.
        val sheetScope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = { pendingServer = null },
            sheetState = sheetState,
            sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            ConnectSelectFree(
                onVpnConnectRetry = {
                    sheetScope.launch { sheetState.hide() }.invokeOnCompletion {
                        // Cleared before onShowAd so the sheet leaves composition. The connect
                        // call runs only if onShowAd invokes the callback, and it uses the server
                        // captured here.
                        pendingServer = null
                        onShowAd {
                            connectionHelper.connect(connectionViewModel, server)
                        }
                    }
                },
                imgUrl = "",
                sheetState = sheetState,
                selectedServer = server,
            )
        }
    }
}

// ── Empty State ───────────────────────────────────────────────────

@Composable
private fun FavoriteEmptyState(
    onClick: () -> Unit,
) {
    // A centered message plus a two-layer "browse servers" button that calls onClick.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.no_favorites_yet),
                color = LocalAppColors.current.textPrimary,
                style = ServerListTypography.labelMedium,
            )
            // Tablets get a larger gap, 12dp instead of 8dp.
            Spacer(modifier = Modifier.height(if (isTablet()) 12.dp else 8.dp))
            Text(
                text = stringResource(R.string.save_your_favorite_servers_for_quick_and_easy_access_your_preferred_locations_will_appear_here),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center,
                style = FavServerListTypography.labelSmall,
            )
            // The darker background is the button's bottom layer. The child Box below it is raised
            // by 2.5dp, leaving a thin dark strip along the bottom edge.
            Box(
                modifier = Modifier
                    .padding(vertical = if (!isTablet()) 16.dp else 24.dp)
                    .background(LocalAppColors.current.surfaceNeutralGradientDark, RoundedCornerShape(5.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        onClick = { onClick() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // lighter layer drawn slightly above the darker one
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .offset(y = (-2.5).dp)
                        .background(LocalAppColors.current.surfaceNeutralGradientLight, RoundedCornerShape(5.dp))
                )
                // The extra 3dp of bottom padding lifts the label to match the raised lighter
                // layer.
                Text(
                    text = stringResource(R.string.browse_servers),
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .padding(bottom = 3.dp),
                    color = LocalAppColors.current.surfaceWhite,
                    style = ServerListTypography.titleMedium.copy(fontSize = 13.sp),
                )
            }
        }
    }
}

// ── Server List ───────────────────────────────────────────────────

@Composable
private fun FavoriteServerList(
    uiState: FavoriteUiState,
    servers: List<VpnServer>,
    onTabSelected: (Int) -> Unit,
    onServerClick: (VpnServer) -> Unit,
    onRemoveClick: (VpnServer) -> Unit,
    connectionStatus: VPNStatus,
    pingMap: Map<Int, String>,
    onPing: (VpnServer) -> Unit,
    tabs: List<String>,
    selectedTabIndex: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary)
    ) {
        // The progress bar sits above the LazyColumn, so it does not scroll away with the list.
        if (connectionStatus == VPNStatus.Connecting) {
            AnimatedLinearProgressBar()
        }

        LazyColumn {
            // Tabs
            item {
                // The tabs are the first lazy item, so they scroll together with the server cards.
                ScrollableTabRow(selectedTabIndex = selectedTabIndex) {
                    // Each index matches FavoriteTab.entries order, because the caller builds tabs
                    // from those entries. onTabSelected therefore receives the position of the tab
                    // in that enum.
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            selected = index == selectedTabIndex,
                            onClick = { onTabSelected(index) },
                            text = { Text(text = title) }
                        )
                    }
                }
            }
            // Items are keyed by ipId. Compose requires lazy keys to be unique, so two servers
            // with the same ipId in one list cause a failure.
            itemsIndexed(servers, key = { index, server -> server.ipId }) { index, server ->
                VpnFavServerCard(
                    serverItem = server,
                    connectionStatus = if (uiState.vpnServerName == server.ipName && uiState.vpnServerId == server.ipId) {
                        // Only the card that matches both the connected name and id shows the live
                        // status. Every other card shows Disconnected.
                        connectionStatus
                    } else {
                        VPNStatus.Disconnected
                    },
                    onFavoriteClick = { onRemoveClick(server) },
                    onClick = { onServerClick(server) },
                    index = index,
                    pingMap = pingMap,
                    onPing = { onPing(server) }
                )
            }
        }
    }
}

// ── Tab Labels ────────────────────────────────────────────────────

@Composable
fun FavoriteTab.label(): String = stringResource(
    when (this) {
        // The when is exhaustive, so adding a FavoriteTab entry requires a label here. The new
        // entry must also be added to the filter in FavoriteScreenDesign.
        FavoriteTab.ALL -> R.string.tab_all
        FavoriteTab.LOYALTY -> R.string.tab_loyalty
        FavoriteTab.HIGH_SPEED -> R.string.tab_high_speed
        FavoriteTab.STREAMING -> R.string.tab_streaming
        FavoriteTab.GAMING -> R.string.tab_gaming
        FavoriteTab.AD_BLOCKING -> R.string.tab_ad_blocking
    }
)
