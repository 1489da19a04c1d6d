/*
 * Builds the two server-picker screens of the VPN client in Compose: a main list of location
 * groups and a list of special-category groups. Each screen reads view-model flows, derives
 * filtered group lists, and hands stable callbacks to stateless content composables. The click
 * handlers receive a shared lockedServer state, and while it holds a server a modal sheet offers
 * ways to unlock it; dismissing the sheet clears it. The main screen also scrolls once to the
 * connected server's country, scrolls to a chosen continent, and refreshes pings on every resume.
 * A top-level check decides from stored plan data whether a server may be connected to.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CityServerGroup
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CountryServerGroup
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.SpecialServerViewModel
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.launch
import alnolia.CountryGroup
import alnolia.ServerGroupUtils
import alnolia.ServerListUiState
import alnolia.MmkvStore
import alnolia.NoticeScheduler
import alnolia.StringResources
import alnolia.ServerSelectionState
import alnolia.ServerListSheets
import alnolia.hasActiveSubscription
import alnolia.hasActiveTrial
import alnolia.isLargeScreen

/**
 * Stateful entry for the main list: collects view-model and connection state, partitions and
 * filters the server groups, wires the callbacks into ServerListContent, and overlays the
 * locked-server sheet while a server is pending.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServerListScreenDesign(
    viewModel: ServerViewModel = viewModel(),
    onNavigateBack: () -> Unit,
    onGoToSpecialServerList: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (VpnServer) -> Unit,
    onUpgradeToPremium: (String) -> Unit,
    onFreeTrial: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // These flows are collected with lifecycle awareness, so collection pauses while the screen is
    // below STARTED and resumes with the latest value.
    val serverUiState by viewModel.state.collectAsStateWithLifecycle()
    val selectedCategory by viewModel.categoryIndex.collectAsStateWithLifecycle()
    val sortedAllServers by viewModel.sortedServers.collectAsStateWithLifecycle()
    val protocolFilteredServers by viewModel.protocolFilteredServers.collectAsStateWithLifecycle()

    // Split the groups into regular locations and special categories
    val allLocationGroups = remember(sortedAllServers) {
        // A group whose countryCode is one of the category keys counts as a special category; all
        // other groups are locations, so the two lists together partition sortedAllServers.
        sortedAllServers.filterNot { it.countryCode in ServerGroupUtils.categoryKeys }
    }
    val specialServers = remember(sortedAllServers) {
        sortedAllServers.filter { it.countryCode in ServerGroupUtils.categoryKeys }
    }
    // Search covers only location groups; special groups are never filtered here. Recomputed only
    // when the search text or the location list changes.
    val searchFilteredServers = remember(serverUiState.searchText, allLocationGroups) {
        ServerGroupUtils.filterGroups(serverUiState.searchText, allLocationGroups)
    }
    val selectedSpecialServers by viewModel.selectedSpecialServers.collectAsStateWithLifecycle()
    // Unlike the other flows, this one keeps collecting while in composition regardless of
    // lifecycle state.
    val connectionStatus by connectionViewModel.vpnStatus.collectAsState()
    // Remembered so one store instance is shared by all handlers across recompositions.
    val store = remember { MmkvStore() }
    // Passed on as the ping map, keyed by Int.
    val pingMap by viewModel.publicIp.collectAsStateWithLifecycle()
    // Server that needs an ad or an upgrade before connecting
    val lockedServer = remember { mutableStateOf<VpnServer?>(null) }
    val selectedCityGroupServers by viewModel.selectedCityGroupServers.collectAsStateWithLifecycle()

    // Keyed on Unit, so servers load once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadServers(store)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is tied to the current lifecycle owner; every ON_RESUME, including the first,
    // refreshes pings. Removing it in onDispose keeps it from outliving the screen or piling up
    // when the owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refreshPings()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val listState = rememberLazyListState()
    val selectedServer = connectionViewModel.selectedServer.collectAsStateWithLifecycle()
    // Restarts on every change of the selected server, including its initial value, which may be
    // null.
    LaunchedEffect(selectedServer.value) {
        viewModel.onSelectedServerChanged(selectedServer.value)
    }

    val continents = remember { listOf("All", "Asia", "Africa", "Europe", "North America", "South America") }
    val density = LocalDensity.current
    // Negative offset so a scrolled-to item sits 48dp below the list's top edge; at density 2.75
    // this is -132 pixels.
    val scrollOffset = remember(density) { -with(density) { 48.dp.toPx() }.toInt() }
    // Guards the auto-scroll so it happens at most once while this screen stays in composition.
    val hasScrolledToSelected = remember { mutableStateOf(false) }

    // Reruns when the group count changes (for example once servers arrive) or the selected
    // server's ipId changes. If the country is not in the list yet, the flag stays false so a
    // later rerun can still scroll.
    LaunchedEffect(allLocationGroups.size, selectedServer.value?.ipId) {
        val server = selectedServer.value ?: return@LaunchedEffect
        if (hasScrolledToSelected.value) return@LaunchedEffect
        val index = searchFilteredServers.indexOfFirst { it.countryCode == server.countryCode }
        if (index >= 0) {
            listState.scrollToItem(index, scrollOffset)
            hasScrolledToSelected.value = true
        }
    }

    // Index into continents; 0 is "All".
    val selectedContinentIndex = remember { mutableIntStateOf(0) }
    // Keyed on the index alone, so picking the same continent twice does not scroll again.
    LaunchedEffect(selectedContinentIndex.intValue) {
        val continent = continents[selectedContinentIndex.intValue]
        // "All" scrolls to the top; any other continent scrolls to its first matching group, e.g.
        // index 3 picks "Europe". A result of -1 means no group matches and the list stays put.
        val index = if (continent == continents.first()) 0
        else searchFilteredServers.indexOfFirst { it.continent == continent }
        if (index >= 0) {
            listState.scrollToItem(index, scrollOffset)
        }
    }

    // Tells the view model the new result list each time the search text or the filtered list
    // changes.
    LaunchedEffect(serverUiState.searchText, searchFilteredServers) {
        viewModel.onSearchResultsChanged(searchFilteredServers)
    }

    // The remembered lambdas keep the same identity across recompositions, so children receiving
    // them are not invalidated needlessly.
    val onToggleFav: (Boolean, VpnServer) -> Unit = remember(viewModel) {
        { isFav, server -> viewModel.toggleFav(isFav, server) }
    }
    // The State object is captured rather than its value, so selectedServer.value is read at click
    // time and stays current although the remember keys do not change.
    val onServerClick: (VpnServer) -> Unit = remember(selectedServer, viewModel, connectionViewModel, store) {
        { server -> viewModel.onServerClick(server, connectionViewModel, store, selectedServer.value, lockedServer) }
    }
    val onConnectToCity: (CityServerGroup, VpnServer) -> Unit =
        remember(selectedServer, viewModel, connectionViewModel, store) {
            { cityGroup, server ->
                viewModel.onCityServerClick(cityGroup, server, connectionViewModel, store, selectedServer.value, lockedServer)
            }
        }
    // Only writes the continent index; the LaunchedEffect keyed on it does the scrolling.
    val onContinentSelected: (Int) -> Unit = remember(viewModel, searchFilteredServers, continents) {
        { index -> selectedContinentIndex.intValue = index }
    }
    // serverUiState is a delegated local, so the lambda reads the current state when called: back
    // first closes an active search and navigates away only when none is active.
    val onBack: () -> Unit = remember(viewModel, onNavigateBack) {
        { if (serverUiState.isSearchActive) viewModel.onSearchCancel() else onNavigateBack() }
    }
    val onRefresh: () -> Unit = remember(viewModel, connectionViewModel) {
        { viewModel.refreshServers(connectionViewModel) }
    }

    // The flat server list comes from the protocol-filtered flow, while the group lists derive
    // from sortedAllServers.
    ServerListContent(
        vpnServers = protocolFilteredServers,
        selectedSpecialServers = selectedSpecialServers,
        state = serverUiState,
        onSearchChange = viewModel::onSearchTextChange,
        onSearchToggle = viewModel::onSearchToggle,
        onSearchCancel = viewModel::onSearchCancel,
        specialServers = specialServers,
        allLocationGroups = allLocationGroups,
        searchFilteredServers = searchFilteredServers,
        onGoToSpecialServerList = onGoToSpecialServerList,
        onToggleFav = onToggleFav,
        onServerClick = onServerClick,
        onConnectToCity = onConnectToCity,
        onContinentSelected = onContinentSelected,
        onFreeServerToggle = viewModel::toggleFreeServerExpand,
        onSpecialSheetOpen = viewModel::openSpecialServerSheet,
        onSortOpen = viewModel::openSortSheet,
        onTabSelected = viewModel::onTabSelected,
        onSpecialSheetClose = viewModel::closeSpecialServerSheet,
        onSortClose = viewModel::closeSortSheet,
        onSortOptionSelected = viewModel::onSortOptionSelected,
        onFreeUserClose = viewModel::closeFreeUserSheet,
        onNavigateBack = onBack,
        onRefresh = onRefresh,
        listState = listState,
        onUpgradeToPremium = onUpgradeToPremium,
        onFreeTrial = onFreeTrial,
        connectionStatus = connectionStatus,
        pingMap = pingMap,
        onCitySheetClose = viewModel::closeCityServerSheet,
        onOpenCitySheet = viewModel::openCityServerSheet,
        selectedCityGroupServers = selectedCityGroupServers,
        selectedCategory = selectedCategory,
    )

    // Read once into a local so the value is smart-cast to non-null inside the sheet content.
    val pendingServer = lockedServer.value
    if (pendingServer != null) {
        // Sheet state and scope exist only while a server is pending, so each pending server gets
        // a fresh sheet.
        val sheetState = rememberModalBottomSheetState()
        val sheetScope = rememberCoroutineScope()
        // Dismissing clears lockedServer, which drops the sheet on the next composition; on large
        // screens the width is unbounded, otherwise the Material default maximum applies.
        ModalBottomSheet(
            onDismissRequest = remember { { lockedServer.value = null } },
            sheetState = sheetState,
            sheetMaxWidth = if (isLargeScreen()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            containerColor = Color.White,
        ) {
            // Receives lockedServer so the sheet can clear the pending server itself.
            LockedServerSheet(
                sheetScope, sheetState, onUpgradeToPremium, onShowAd, connectionViewModel, pendingServer, store,
                lockedServer
            )
        }
    }
}

/**
 * Stateless layout for the main list: a Scaffold with top bar and body, followed by the sheets,
 * which draw above it. All data arrives as parameters and every user action leaves through a
 * callback.
 */
@Composable
fun ServerListContent(
    vpnServers: List<VpnServer>,
    selectedSpecialServers: List<VpnServer>,
    state: ServerListUiState,
    onSearchChange: (String) -> Unit,
    onSearchToggle: () -> Unit,
    onSearchCancel: () -> Unit,
    specialServers: List<CountryGroup>,
    allLocationGroups: List<CountryGroup>,
    searchFilteredServers: List<CountryGroup>,
    onGoToSpecialServerList: () -> Unit,
    onToggleFav: (Boolean, VpnServer) -> Unit,
    onServerClick: (VpnServer) -> Unit,
    onConnectToCity: (CityServerGroup, VpnServer) -> Unit,
    onContinentSelected: (Int) -> Unit,
    onFreeServerToggle: () -> Unit,
    onSpecialSheetOpen: (CountryServerGroup) -> Unit,
    onSortOpen: () -> Unit,
    onTabSelected: (Int) -> Unit,
    onSpecialSheetClose: () -> Unit,
    onSortClose: () -> Unit,
    onSortOptionSelected: (String) -> Unit,
    onFreeUserClose: () -> Unit,
    onNavigateBack: () -> Unit,
    onRefresh: () -> Unit,
    listState: LazyListState,
    onUpgradeToPremium: (String) -> Unit,
    onFreeTrial: () -> Unit,
    connectionStatus: VPNStatus,
    pingMap: Map<Int, String>,
    onCitySheetClose: () -> Unit,
    onOpenCitySheet: (CityServerGroup) -> Unit,
    selectedCityGroupServers: List<VpnServer>,
    selectedCategory: Int,
) {
    val scope = rememberCoroutineScope()
    // The spinner shows during both the initial load and a refresh.
    val showLoading = state.isLoading || state.isRefreshing

    Scaffold(
        topBar = {
            ServerListTopBar(state, onSearchChange, onSearchToggle, onSearchCancel, onNavigateBack, connectionStatus)
        },
    ) { padding ->
        ServerListBody(
            padding, scope, listState, connectionStatus, showLoading, state, vpnServers, specialServers,
            allLocationGroups, searchFilteredServers, onGoToSpecialServerList, onToggleFav, onServerClick,
            onConnectToCity, onContinentSelected, onFreeServerToggle, onSpecialSheetOpen, onSortOpen, onTabSelected,
            pingMap, onOpenCitySheet, selectedCategory
        )
    }

    val onSheetToggleFav: (Boolean, VpnServer) -> Unit = remember(onToggleFav) {
        { isFav, server -> onToggleFav(isFav, server) }
    }
    // Closing the special sheet is launched in a coroutine, and the upgrade callback runs without
    // waiting for it.
    val onSheetUpgrade: (String) -> Unit = remember(scope, onSpecialSheetClose, onUpgradeToPremium) {
        { plan ->
            scope.launch { onSpecialSheetClose() }
            onUpgradeToPremium(plan)
        }
    }
    val onSheetFreeTrial: () -> Unit = remember(scope, onSpecialSheetClose, onFreeTrial) {
        {
            // Same pattern as the upgrade path: the close is launched and the free-trial callback
            // fires right away.
            scope.launch { onSpecialSheetClose() }
            onFreeTrial()
        }
    }

    ServerListSheets(
        state, selectedSpecialServers, connectionStatus, pingMap, onSheetToggleFav, onServerClick,
        onSpecialSheetClose, onSortClose, onSortOptionSelected, onFreeUserClose, onSheetUpgrade, null,
        onCitySheetClose, selectedCityGroupServers, onSheetFreeTrial
    )
}

/**
 * Stateful entry for the special-category list, following the main screen's pattern with
 * SpecialServerViewModel: load once, filter by search, route clicks through the view model, and
 * show the locked-server sheet while a server is pending.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpecialServerListScreenDesign(
    viewModel: SpecialServerViewModel = viewModel(),
    onNavigateBack: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (VpnServer) -> Unit,
    onUpgradeToPremium: (String) -> Unit,
    onFreeTrial: () -> Unit,
) {
    val context = LocalContext.current
    val serverUiState by viewModel.state.collectAsStateWithLifecycle()
    val specialServers by viewModel.specialServers.collectAsStateWithLifecycle()
    // Search here runs over every special group, since this screen lists only those.
    val searchFilteredServers = remember(serverUiState.searchText, specialServers) {
        ServerGroupUtils.filterGroups(serverUiState.searchText, specialServers)
    }
    val connectionStatus by connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    val store = remember { MmkvStore() }
    // Kept as a State rather than a delegate: its value goes to the content, while the State
    // itself is handed to the locked-server sheet.
    val pingMap = viewModel.pingVersion.collectAsStateWithLifecycle()
    // Server that needs an ad before connecting
    val lockedServer = remember { mutableStateOf<VpnServer?>(null) }

    LaunchedEffect(Unit) {
        viewModel.loadServers(store)
    }

    val onBack: () -> Unit = remember(viewModel, onNavigateBack) {
        { if (serverUiState.isSearchActive) viewModel.onSearchCancel() else onNavigateBack() }
    }
    // serverUiState is read through its delegate when a server is clicked, so the handler gets the
    // current state even though it is not a remember key.
    val onServerClick: (VpnServer) -> Unit = remember(viewModel, connectionViewModel, store) {
        { server -> viewModel.onServerClick(server, connectionViewModel, store, serverUiState, lockedServer) }
    }
    val onPingServer: (VpnServer) -> Unit = remember(viewModel) {
        { server -> viewModel.pingServer(server) }
    }

    SpecialServerScreenContent(
        onSearchChange = viewModel::onSearchTextChange,
        onSearchToggle = viewModel::onSearchToggle,
        onNavigateBack = onBack,
        onSearchCancel = viewModel::onSearchCancel,
        state = serverUiState,
        specialServers = specialServers,
        searchFilteredServers = searchFilteredServers,
        onServerClick = onServerClick,
        onToggleGroupExpand = viewModel::toggleGroupExpand,
        onToggleFav = viewModel::toggleFav,
        onCloseFreeUserSheet = viewModel::closeFreeUserSheet,
        connectionStatus = connectionStatus,
        pingMap = pingMap.value,
        onPingServer = onPingServer,
        onUpgradeToPremium = onUpgradeToPremium,
        onFreeTrial = onFreeTrial,
    )

    // Same pending-server sheet flow as on the main screen, with dismissal clearing lockedServer.
    val pendingServer = lockedServer.value
    if (pendingServer != null) {
        val sheetState = rememberModalBottomSheetState()
        val sheetScope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = remember { { lockedServer.value = null } },
            sheetState = sheetState,
            sheetMaxWidth = if (isLargeScreen()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            containerColor = Color.White,
        ) {
            SpecialLockedServerSheet(
                store, pendingServer, sheetScope, sheetState, onShowAd, connectionViewModel, pingMap, lockedServer
            )
        }
    }
}

/**
 * Stateless layout for the special list: a Scaffold with top bar, snackbar host and body, plus a
 * sheet shown when the state asks for the free-user sheet. Which sheet appears depends on whether
 * a subscription or trial is active.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpecialServerScreenContent(
    onSearchChange: (String) -> Unit,
    onSearchToggle: () -> Unit,
    onNavigateBack: () -> Unit,
    onSearchCancel: () -> Unit,
    state: ServerSelectionState,
    specialServers: List<CountryGroup>,
    searchFilteredServers: List<CountryGroup>,
    onServerClick: (VpnServer) -> Unit,
    onToggleGroupExpand: (String) -> Unit,
    onToggleFav: (Boolean, VpnServer) -> Unit,
    onCloseFreeUserSheet: () -> Unit,
    connectionStatus: VPNStatus,
    pingMap: Map<Int, String>,
    onPingServer: (VpnServer) -> Unit,
    onUpgradeToPremium: (String) -> Unit,
    onFreeTrial: () -> Unit,
) {
    // Its own store instance, handed to the free-user sheet.
    val sharedPrefs = remember { MmkvStore() }
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // While true, a snackbar shows the subscription-expired message and the flag is then reset.
    val actuallyExpired = remember { mutableStateOf(false) }

    if (actuallyExpired.value) {
        // Resolved in composition because stringResource is composable and cannot be called inside
        // the effect.
        val message = stringResource(StringResources.subscription_expired)
        LaunchedEffect(Unit) {
            // showSnackbar suspends until the snackbar goes away, so the flag is reset only
            // afterwards; resetting it removes this effect from composition.
            snackbarHostState.showSnackbar(message)
            actuallyExpired.value = false
        }
    }

    Scaffold(
        topBar = {
            SpecialServerTopBar(state, onSearchChange, onSearchToggle, onSearchCancel, onNavigateBack, connectionStatus)
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        SpecialServerListBody(
            padding, state, searchFilteredServers, listState, onServerClick, onToggleGroupExpand, onToggleFav,
            connectionStatus, pingMap, onPingServer, scope
        )
    }

    // Without an active subscription or trial the free-user sheet appears for the selected server;
    // otherwise the upgrade sheet appears instead.
    if (state.showFreeUserSheet) {
        if (!hasActiveSubscription() && !hasActiveTrial()) {
            val server = state.selectedServer
            // Falls back to empty text when no server is selected or the map has no entry for its
            // ipId.
            var ping = ""
            if (server != null) {
                val serverPing = pingMap[server.ipId]
                if (serverPing != null) {
                    ping = serverPing
                }
            }
            val sheetState = rememberModalBottomSheetState()
            // Only this branch pads for the navigation bar.
            ModalBottomSheet(
                onDismissRequest = onCloseFreeUserSheet,
                modifier = Modifier.navigationBarsPadding(),
                sheetState = sheetState,
                sheetMaxWidth = if (isLargeScreen()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                containerColor = Color.White,
            ) {
                FreeUserServerSheet(
                    server, onCloseFreeUserSheet, scope, sheetState, onUpgradeToPremium, sharedPrefs, context, ping
                )
            }
        } else {
            val sheetState = rememberModalBottomSheetState()
            ModalBottomSheet(
                onDismissRequest = onCloseFreeUserSheet,
                sheetState = sheetState,
                sheetMaxWidth = if (isLargeScreen()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                containerColor = Color.White,
            ) {
                // Gets the scope and sheet state so it can close itself through
                // onCloseFreeUserSheet.
                UpgradeSheet(scope, sheetState, onCloseFreeUserSheet, onUpgradeToPremium)
            }
        }
    }
}

/**
 * Decides from stored plan data, the loyalty flag, the lock list and the server's ip whether
 * connecting is allowed; it creates its own store on each call.
 */
fun canConnectToServer(server: VpnServer): Boolean {
    val store = MmkvStore()
    val isFreeServer = server.isFree()
    // Counts as expired only when plan type is "3", remainingDays decodes to 0 (also the result
    // when mmkv is null), and the server is not free (isFree() returns 0).
    val isExpired = store.getPlanType() == "3" &&
        (store.mmkv?.decodeInt("remainingDays") ?: 0) == 0 && isFreeServer == 0
    if (!isExpired && (server.isLoyalUserServer() != 1 || store.getLoyaltyFlag() != 0)) {
        if (!NoticeScheduler.isServerLocked(server.ipId.toString())) {
            val ip = server.ip
            if (ip == null || !ip.startsWith("8.8.8.8")) {
                return false
            }
        }
    }
    return true
}
