/*
 * Builds the server list screen. A stateful composable collects flows from ServerViewModel and
 * ConnectionViewModel, splits the sorted servers into regular and special country groups, and
 * applies the search text. It hands the data and viewmodel-bound callbacks to a stateless content
 * composable, which draws the scaffold, the list and the bottom sheets. The first composition
 * refreshes the protocol, restores the saved selection and loads servers, and every ON_RESUME
 * repeats the refresh and load. Side effects scroll to the selected country on entry, scroll to
 * the last country once it is expanded, and expand countries that match a search only by server
 * name, while a tap on a server that isServerLocked rejects opens a modal sheet instead of
 * selecting it.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import alnolia.NoticeScheduler
import alnolia.ServerListBottomSheets
import alnolia.ServerListUiState
import alnolia.ViewModelFactory
import alnolia.UserDefaults
import alnolia.filterServersByContinent
import alnolia.filterServersBySearch
import alnolia.isTablet
import alnolia.specialCountryCodes
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.res.stringResource
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.components.ServerListTopBar
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CityServerGroup
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CountryServerGroup
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The default viewModel is created through ViewModelFactory; onShowAd is only forwarded to the
 * locked-server sheet, while connectionViewModel supplies the VPN status and the shared selection
 * and receives selectServer calls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServerListScreenDesign(
    viewModel: ServerViewModel = viewModel(factory = ViewModelFactory()),
    onNavigateBack: () -> Unit,
    onGoToSpecialServerList: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val userTypeTick by viewModel.userTypeTick.collectAsStateWithLifecycle()
    val sortedServers by viewModel.sortedServers.collectAsStateWithLifecycle()
    val protocolFilteredServers by viewModel.protocolFilteredServers.collectAsStateWithLifecycle()

    // Regular locations and special locations are split by country code
    val allLocationGroups =
        remember(sortedServers) { sortedServers.filter { !specialCountryCodes.contains(it.countryCode) } }
    // Both filters are keyed on sortedServers, so they rerun only when the sorted list changes,
    // and each group lands in exactly one of the two lists depending on whether its country code
    // is in specialCountryCodes.
    val specialServers =
        remember(sortedServers) { sortedServers.filter { specialCountryCodes.contains(it.countryCode) } }

    // Search filtering
    val searchFilteredServers =
        remember(state.searchText, allLocationGroups) {
            // Recomputed whenever the search text or the regular groups change; the result feeds
            // the list, the entry scroll and the auto-expand effect alike.
            filterServersBySearch(allLocationGroups, state.searchText)
        }
    val selectedSpecialServerServers by viewModel.selectedSpecialServerServers.collectAsStateWithLifecycle()
    val connectionStatus by connectionViewModel.vpnStatus.collectAsState()
    // One UserDefaults instance is kept for the life of this composition and shared by the restore
    // call and the locked-server sheet, whereas isServerLocked builds its own instance on each
    // call.
    val userDefaults = remember { UserDefaults() }
    val pingMap by viewModel.pingMap.collectAsStateWithLifecycle()
    // A non-null value makes the locked-server sheet appear below; both dismiss paths reset it to
    // null.
    var pendingServer by remember { mutableStateOf<VpnServer?>(null) }
    val selectedCityGroupServers by viewModel.selectedCityGroupServers.collectAsStateWithLifecycle()

    // Ensure protocol setting is up-to-date, then restore selected server and load data
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this block runs once per entry into composition and not on
        // recomposition.
        viewModel.refreshProtocol()
        viewModel.restoreSelectedServer(userDefaults)
        viewModel.loadServers()
    }

    // Refresh protocol and reload when the screen is resumed
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so a new owner disposes the old observer before the new one is
    // registered.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.refreshProtocol()
                    viewModel.loadServers()
                }
            }
        // Adding an observer to a lifecycle that is already resumed replays ON_RESUME to it, so on
        // entry the refresh and load usually run here as well as in the launch block above.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer on dispose stops resume events from reaching the viewmodel
            // after the screen leaves composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The same list state is passed to ServerScreenContent and used by both scroll effects, so
    // programmatic scrolls move the list the user sees.
    val listState = rememberLazyListState()

    // When returning from Home with a selected server (from ConnectionViewModel), update VM selection
    val selectedServer by connectionViewModel.selectedServer.collectAsStateWithLifecycle()
    // Reruns on every change of the shared selection, including a change to null, which is passed
    // to syncSelectedServer unchanged.
    LaunchedEffect(selectedServer) {
        viewModel.syncSelectedServer(selectedServer)
    }

    // Tab data
    val continentTabs =
        remember {
            // filterServersByContinent reads state.selectedTabIndex against this list, so the
            // order of these labels defines what each tab index selects.
            listOf(
                "All",
                "Asia",
                "Africa",
                "Europe",
                "North America",
                "South America",
            )
        }
    // At a density of 2.0 the offset below comes to -96 px; it is recomputed only when the density
    // changes.
    val density = LocalDensity.current
    // Negative offset so a scrolled-to item ends up below the sticky header
    val stickyHeaderOffsetPx =
        remember(density) {
            -with(density) { 48.dp.toPx() }.toInt()
        }
    // Held with remember rather than rememberSaveable, so the entry scroll happens again only
    // after this screen leaves composition and returns.
    var hasScrolledOnEntry by remember { mutableStateOf(false) }

    // Scroll once to the selected server's country when entering the screen
    LaunchedEffect(allLocationGroups.size, selectedServer?.ipId) {
        // The effect is keyed on the group count and the selected ipId only, so changing the tab
        // or the search does not start it again.
        if (hasScrolledOnEntry) return@LaunchedEffect
        if (allLocationGroups.isEmpty()) return@LaunchedEffect
        // Without a saved selection id the list is left at its current position.
        if (userDefaults.selectedServerId.isEmpty()) return@LaunchedEffect
        // The ConnectionViewModel selection wins; the viewmodel state's selection is the fallback,
        // and with neither there is nothing to scroll to.
        val server = selectedServer ?: state.selectedServer ?: return@LaunchedEffect
        // Groups are filtered by the current tab and search text so that the index found below
        // refers to the groups actually shown.
        val groups = filterServersByContinent(searchFilteredServers, state.selectedTabIndex, continentTabs)
        // Country codes are compared without regard to case, so "de" matches "DE".
        val index = groups.indexOfFirst { it.countryCode.equals(server.countryCode, ignoreCase = true) }
        if (index < 0) return@LaunchedEffect
        val group = groups[index]
        // A country is expanded first only when it has more than one server, at least one city
        // group and is not already expanded; a single-server country is scrolled to directly.
        if (group.servers.size > 1 && group.cityGroups.isNotEmpty() &&
            state.expandedCountries[group.countryName] != true
        ) {
            viewModel.toggleCountryExpand(group.countryName)
            // Expansion is requested through the viewmodel, and the scroll waits 150 ms after that
            // request.
            delay(150L)
        }
        // The lazy list item index is the group index plus 2, so the group at index 3 is scrolled
        // to item 5, and the negative offset leaves it below the sticky header.
        listState.animateScrollToItem(index + 2, stickyHeaderOffsetPx)
        // Set only after the scroll finishes; if a key change cancels the effect earlier, the flag
        // stays false and the next run tries again.
        hasScrolledOnEntry = true
    }

    // Each increment restarts the effect below; the starting value of 0 is ignored so nothing
    // scrolls on first composition.
    var lastCountryExpandTick by remember { mutableIntStateOf(0) }

    // Bring the last country into view after it has been expanded
    LaunchedEffect(lastCountryExpandTick) {
        if (lastCountryExpandTick == 0) return@LaunchedEffect
        val lastIndex =
            filterServersByContinent(searchFilteredServers, state.selectedTabIndex, continentTabs).lastIndex
        if (lastIndex < 0) return@LaunchedEffect
        // The scroll waits 180 ms after the expand tick before it starts, then targets the last
        // group, again at index plus 2.
        delay(180L)
        listState.animateScrollToItem(lastIndex + 2, stickyHeaderOffsetPx)
    }

    // Expand countries whose servers match the search text but whose name does not
    LaunchedEffect(state.searchText, searchFilteredServers) {
        // The query is trimmed first, so "  west " is matched as "west", and a blank query expands
        // nothing.
        val query = state.searchText.trim()
        if (query.isNotBlank()) {
            for (group in searchFilteredServers) {
                // True when some server name contains the query while the country name does not;
                // query "west" with server "West-2" in country "Canada" qualifies.
                val matchesServerOnly =
                    group.servers.any {
                        it.ipName.contains(query, ignoreCase = true) &&
                            !group.countryName.contains(query, ignoreCase = true)
                    }
                // toggleCountryExpand flips the state, so already-expanded countries are skipped
                // here to avoid collapsing them.
                if (matchesServerOnly && state.expandedCountries[group.countryName] != true) {
                    viewModel.toggleCountryExpand(group.countryName)
                }
            }
        }
    }

    // Every callback passed below ends in a viewmodel call or a caller-supplied lambda, so the
    // content composable holds no selection or search state of its own.
    ServerScreenContent(
        vpnServers = protocolFilteredServers,
        selectedSpecialServers = selectedSpecialServerServers,
        state = state,
        onSearchTextChange = { viewModel.onSearchTextChange(it) },
        onSearchToggle = { viewModel.onSearchToggle() },
        onSearchCancel = { viewModel.onSearchCancel() },
        specialServers = specialServers,
        allLocationGroups = allLocationGroups,
        searchFilteredServers = searchFilteredServers,
        onGoToSpecialServerList = onGoToSpecialServerList,
        onSelectServer = { closeSheet, server ->
            if (closeSheet) viewModel.closeSpecialServerSheet()
            viewModel.syncSelectedServer(server)
        },
        onServerClick = { server ->
            if (isServerLocked(server)) {
                // A locked server is not selected; it is stored so that the locked-server sheet
                // opens for it.
                pendingServer = server
            } else if (server.ipId != selectedServer?.ipId) {
                // Tapping the server that is already selected does nothing; any other unlocked
                // server is written to both viewmodels.
                viewModel.syncSelectedServer(server)
                connectionViewModel.selectServer(server)
            }
        },
        onToggleCountryExpand = { countryName ->
            val wasExpanded = state.expandedCountries[countryName] == true
            viewModel.toggleCountryExpand(countryName)
            if (!wasExpanded) {
                // The tick is raised only when a country is being expanded, not collapsed, and
                // only if it is the last group of the current tab and search, which triggers the
                // scroll-to-last effect.
                val groups = filterServersByContinent(searchFilteredServers, state.selectedTabIndex, continentTabs)
                if (groups.lastOrNull()?.countryName == countryName) {
                    lastCountryExpandTick++
                }
            }
        },
        onToggleFreeServerExpand = { viewModel.toggleFreeServerExpand() },
        onOpenSpecialServerSheet = { viewModel.openSpecialServerSheet(it) },
        onOpenSortSheet = { viewModel.openSortSheet() },
        onTabSelected = { viewModel.onTabSelected(it) },
        onCloseSpecialServerSheet = { viewModel.closeSpecialServerSheet() },
        onCloseSortSheet = { viewModel.closeSortSheet() },
        onSortOptionSelected = { viewModel.onSortOptionSelected(it) },
        onCloseFreeUserSheet = { viewModel.closeFreeUserSheet() },
        onBack = {
            if (state.searchText.isNotEmpty()) {
                // With search text present, back clears the search and stays on the screen; with
                // no text left, a second back navigates away.
                viewModel.onSearchCancel()
            } else {
                onNavigateBack()
            }
        },
        onRefresh = {
            viewModel.refreshProtocol()
            viewModel.loadServers()
        },
        listState = listState,
        onUpgradeToPremium = onUpgradeToPremium,
        onFreeTrial = onFreeTrial,
        connectionStatus = connectionStatus,
        pingMap = pingMap,
        onCloseCitySheet = { viewModel.closeCityServerSheet() },
        onOpenCitySheet = { viewModel.openCityServerSheet(it) },
        selectedCityGroupServers = selectedCityGroupServers,
        userTypeTick = userTypeTick,
    )

    // The sheet stays composed while pendingServer holds a server, and its sheet state and scope
    // are created anew each time it opens.
    pendingServer?.let { server ->
        val sheetState = rememberModalBottomSheetState()
        val sheetScope = rememberCoroutineScope()
        // On tablets the sheet may use the full width, while other devices keep the default
        // maximum width.
        ModalBottomSheet(
            onDismissRequest = { pendingServer = null },
            sheetState = sheetState,
            sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            shape =
                RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp,
                ),
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            LockedServerSheetContent(
                scope = sheetScope,
                sheetState = sheetState,
                onUpgradeToPremium = onUpgradeToPremium,
                onShowAd = onShowAd,
                connectionViewModel = connectionViewModel,
                server = server,
                userDefaults = userDefaults,
                onDismiss = { pendingServer = null },
            )
        }
    }
}

/**
 * Holds no state apart from a coroutine scope; everything arrives through parameters, and most
 * callbacks default to no-ops.
 */
@Composable
fun ServerScreenContent(
    vpnServers: List<VpnServer>,
    selectedSpecialServers: List<VpnServer> = emptyList(),
    state: ServerListUiState,
    onSearchTextChange: (String) -> Unit = {},
    onSearchToggle: () -> Unit = {},
    onSearchCancel: () -> Unit = {},
    specialServers: List<CountryServerGroup>,
    allLocationGroups: List<CountryServerGroup>,
    searchFilteredServers: List<CountryServerGroup>,
    onGoToSpecialServerList: () -> Unit = {},
    onSelectServer: (Boolean, VpnServer) -> Unit = { _, _ -> },
    onServerClick: (VpnServer) -> Unit = {},
    onToggleCountryExpand: (String) -> Unit = {},
    onToggleFreeServerExpand: () -> Unit = {},
    onOpenSpecialServerSheet: (CountryServerGroup) -> Unit = {},
    onOpenSortSheet: () -> Unit = {},
    onTabSelected: (Int) -> Unit = {},
    onCloseSpecialServerSheet: () -> Unit = {},
    onCloseSortSheet: () -> Unit = {},
    onSortOptionSelected: (String) -> Unit = {},
    onCloseFreeUserSheet: () -> Unit = {},
    onBack: () -> Unit = {},
    onRefresh: () -> Unit = {},
    listState: LazyListState = rememberLazyListState(),
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
    connectionStatus: VPNStatus,
    pingMap: Map<Int, String>,
    onCloseCitySheet: () -> Unit = {},
    onOpenCitySheet: (CityServerGroup) -> Unit,
    selectedCityGroupServers: List<VpnServer>,
    userTypeTick: Int = 0,
) {
    val scope = rememberCoroutineScope()
    // Only the city and special-server sheets count as open for the list; the sort and free-user
    // sheets do not.
    val isSheetOpen = state.showCityServerSheet || state.showSpecialServerSheet
    Scaffold(
        topBar = {
            ServerListTopBar(
                state.isSearchMode,
                state.searchText,
                onSearchTextChange,
                onSearchToggle,
                onSearchCancel,
                onBack,
                headerText = stringResource(R.string.servers),
            )
        },
    ) { paddingValues ->
        ServerListContent(
            paddingValues,
            scope,
            listState,
            connectionStatus,
            isSheetOpen,
            state,
            vpnServers,
            specialServers,
            allLocationGroups,
            searchFilteredServers,
            onGoToSpecialServerList,
            onSelectServer,
            onServerClick,
            onToggleCountryExpand,
            onToggleFreeServerExpand,
            onOpenSpecialServerSheet,
            onOpenSortSheet,
            onTabSelected,
            pingMap,
            onOpenCitySheet,
            userTypeTick,
        )
    }
    // Composed after the Scaffold, so the bottom sheets are drawn above the list.
    ServerListBottomSheets(
        state,
        selectedSpecialServers,
        connectionStatus,
        pingMap,
        { closeSheet, server -> onSelectServer(closeSheet, server) },
        onServerClick,
        onCloseSpecialServerSheet,
        onCloseSortSheet,
        onSortOptionSelected,
        onCloseFreeUserSheet,
        { from ->
            scope.launch {
                // The special-server sheet is closed before the upgrade callback runs, in that
                // order, inside a coroutine on this scope.
                onCloseSpecialServerSheet()
                onUpgradeToPremium(from)
            }
        },
        onCloseCitySheet = onCloseCitySheet,
        selectedCityGroupServers = selectedCityGroupServers,
        onFreeTrial = {
            scope.launch {
                // The special-server sheet is closed before the free-trial callback runs, in the
                // same order as for the upgrade.
                onCloseSpecialServerSheet()
                onFreeTrial()
            }
        },
    )
}

/**
 * True only when all three hold: userType is "3", remainingDays is 0 and the server's isFree flag
 * is 0, so a server with isFree 1 is never locked by this rule.
 */
fun isFreeExpiredUser(
    isFree: Int,
    defaults: UserDefaults,
) = defaults.userType == "3" && defaults.remainingDays == 0 && isFree == 0

/**
 * The checks run in order and the first one that matches returns true; a fresh UserDefaults is
 * read on every call.
 */
fun isServerLocked(server: VpnServer): Boolean {
    val u = UserDefaults()
    // Free user locking with server isFree flag
    if (isFreeExpiredUser(server.isFree, u)) return true
    // A server flagged with isLoyalUserServer 1 is locked whenever the user's isLoyalUser value is
    // 0.
    if (server.isLoyalUserServer == 1 && u.isLoyalUser == 0) return true
    // NoticeScheduler is queried with the string form of ipId, so id 42 is looked up as "42".
    if (NoticeScheduler.isServerLocked(server.ipId.toString())) return true
    // Filter out 8.8.8.8 servers
    server.ip?.let { ip ->
        if (ip.contains("8.8.8.8")) return true
    }
    // A server that passes every check, including one whose ip is null, is reported as unlocked.
    return false
}
