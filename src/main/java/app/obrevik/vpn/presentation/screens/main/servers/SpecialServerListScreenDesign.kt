/*
 * Renders the special-server list screen and the bottom sheets it can open.
 * SpecialServerListScreenDesign collects the view model's UI state, server list and ping map, plus
 * the VPN status, as lifecycle-aware state. It filters the servers by the search text and hands
 * everything, with the view-model callbacks, to SpecialServerScreenContent, which draws the top
 * bar, the list and a snackbar. A server tap goes through viewModel.onServerClick. If that call
 * invokes onShowPremiumSheet, the tapped server is held locally and a premium sheet stays open
 * until it is dismissed. Separately, while state.showFreeUserSheet is true, the content shows
 * either an expired-subscription sheet or a free-user upgrade sheet.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import alnolia.SpecialServer
import alnolia.SpecialServerUiState
import alnolia.UserDefaults
import alnolia.ViewModelFactory
import alnolia.filterServersBySearch
import alnolia.isPaidPinExpired
import alnolia.isResellerPinExpired
import alnolia.isTablet
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.components.ServerListTopBar
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.SpecialServerViewModel
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/**
 * Owns the premium-sheet selection and the UserDefaults instance passed into server clicks; all
 * other screen state is read from the two view models.
 */
@Composable
fun SpecialServerListScreenDesign(
    viewModel: SpecialServerViewModel = viewModel(factory = ViewModelFactory()),
    onNavigateBack: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
) {

    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting when the lifecycle drops below STARTED and
    // resumes afterwards, so values shown after resuming come from the latest emission.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val specialServers by viewModel.specialServers.collectAsStateWithLifecycle()

    // Keyed on both the search text and the server list, so filtering reruns only when one of them
    // changes, not on every recomposition.
    val filteredServers = remember(state.searchText, specialServers) {
        filterServersBySearch(specialServers, state.searchText)
    }

    val connectionStatus by connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    // Remembered so the same instance survives recomposition; it is shared by onServerClick, the
    // LaunchedEffect and PremiumServerSheet.
    val userDefaults = remember { UserDefaults() }
    val pingMap by viewModel.pingMap.collectAsStateWithLifecycle()
    // Drives the premium sheet: null hides it, and a server value shows it for that server.
    var selectedServer by remember { mutableStateOf<VpnServer?>(null) }

    // Keyed on Unit, so it runs once when the screen enters composition; the protocol is refreshed
    // before the saved selection is restored.
    LaunchedEffect(Unit) {
        viewModel.refreshProtocol()
        viewModel.restoreSelectedServer(userDefaults)
    }

    SpecialServerScreenContent(
        state = state,
        onSearchTextChange = viewModel::onSearchTextChange,
        onSearchCancel = viewModel::onSearchCancel,
        onSearchToggle = viewModel::onSearchToggle,
        onToggleGroupExpand = viewModel::toggleGroupExpand,
        onCloseFreeUserSheet = viewModel::closeFreeUserSheet,
        onToggleFav = viewModel::toggleFav,
        specialServers = specialServers,
        searchFilteredServers = filteredServers,
        connectionStatus = connectionStatus,
        pingMap = pingMap,
        onBackClick = {
            // Leave an active search first, otherwise navigate back
            if (state.searchText.isNotEmpty()) viewModel.onSearchCancel() else onNavigateBack()
        },
        onServerClick = { server ->
            viewModel.onServerClick(
                server = server,
                state = state,
                connectionViewModel = connectionViewModel,
                userDefaults = userDefaults,
                onShowPremiumSheet = { selectedServer = server }
            )
        },
        onShowDetails = { viewModel.openFreeUserSheet(it) },
        onUpgradeToPremium = onUpgradeToPremium,
        onFreeTrial = onFreeTrial
    )

    if (selectedServer != null) {
        // A delegated var cannot be smart-cast, so the non-null value is read once into valid for
        // the sheet content.
        val valid = selectedServer!!
        // Created only inside this branch, so each opening of the sheet gets a fresh sheet state
        // and scope, and both are discarded when selectedServer returns to null.
        val sheetState = rememberModalBottomSheetState()
        val coroutineScope = rememberCoroutineScope()

        // Responsive sheet width: fill screen on tablets, cap on phones
        val isTablet = isTablet()
        // Dp.Unspecified removes the width cap, so on tablets the sheet can span the full width.
        val sheetMaxWidth = if (isTablet) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth

        // Dismissing clears selectedServer, which takes the whole branch, including this sheet,
        // out of composition.
        ModalBottomSheet(
            onDismissRequest = { selectedServer = null },
            sheetState = sheetState,
            sheetMaxWidth = sheetMaxWidth,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            containerColor = Color.Transparent,
            dragHandle = null
        ) {
            PremiumServerSheet(
                userDefaults = userDefaults,
                server = valid,
                coroutineScope = coroutineScope,
                sheetState = sheetState,
                onShowAd = onShowAd,
                connectionViewModel = connectionViewModel,
                pingMap = pingMap,
                onDismiss = { selectedServer = null }
            )
        }
    }
}

/**
 * The callback parameters default to no-ops, so callers may leave them out; only the state, the
 * lists, the status, the ping map and the two upgrade callbacks are required.
 */
@Composable
fun SpecialServerScreenContent(
    onSearchTextChange: (String) -> Unit = {},
    onSearchToggle: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onSearchCancel: () -> Unit = {},
    state: SpecialServerUiState,
    specialServers: List<SpecialServer>,
    searchFilteredServers: List<SpecialServer>,
    onServerClick: (VpnServer) -> Unit = {},
    onToggleGroupExpand: (String) -> Unit = {},
    onToggleFav: (Boolean, VpnServer) -> Unit = { _, _ -> },
    onCloseFreeUserSheet: () -> Unit = {},
    connectionStatus: VPNStatus,
    pingMap: Map<Int, String>,
    onShowDetails: (VpnServer) -> Unit = {},
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
) {
    // A separate instance from the parent's, used here only by FreeUserServerSheet.
    val userDefaults = remember { UserDefaults() }
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // While true, the snackbar below is shown once, and the flag is then cleared.
    var showExpiredSnackbar by remember { mutableStateOf(false) }

    // Show expired subscription snackbar
    if (showExpiredSnackbar) {
        // stringResource is composable, so the text is resolved here rather than inside the
        // suspend block.
        val message = stringResource(R.string.subscription_expired)
        // The effect joins composition when the flag turns true. showSnackbar suspends until the
        // snackbar is dismissed or times out, so the flag is reset only afterwards. That reset
        // removes the effect, and the next true value starts a new one.
        LaunchedEffect(Unit) {
            snackbarHostState.showSnackbar(message)
            showExpiredSnackbar = false
        }
    }

    Scaffold(
        topBar = {
            ServerListTopBar(
                isSearchMode = state.isSearchMode,
                searchText = state.searchText,
                onSearchTextChange = onSearchTextChange,
                onSearchToggle = onSearchToggle,
                onSearchCancel = onSearchCancel,
                onNavigateBack = onBackClick,
                headerText = stringResource(R.string.special_servers),
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { padding ->
        SpecialServerListContent(
            state = state,
            specialServers = searchFilteredServers,
            listState = listState,
            onToggleGroupExpand = onToggleGroupExpand,
            onToggleFav = onToggleFav,
            onServerClick = onServerClick,
            connectionStatus = connectionStatus,
            pingMap = pingMap,
            onShowDetails = onShowDetails,
            coroutinesScope = scope
        )
    }

    // The branch is re-evaluated on every recomposition, so the choice between the expired sheet
    // and the upgrade sheet follows the current pin state.
    if (state.showFreeUserSheet) {
        // Check if subscription has expired (paid or reseller pin)
        val hasExpired = isPaidPinExpired() || isResellerPinExpired()

        if (hasExpired) {
            // User has expired subscription
            val sheetState = rememberModalBottomSheetState()
            // This sheet uses the same top-rounded shape and tablet width rule as the other
            // sheets, but without statusBarsPadding.
            val shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
            ModalBottomSheet(
                onDismissRequest = onCloseFreeUserSheet,
                sheetState = sheetState,
                sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                shape = shape,
                containerColor = Color.Transparent,
                dragHandle = null
            ) {
                ExpiredUserSheet(
                    onDismiss = onCloseFreeUserSheet,
                    onUpgradeToPremium = onUpgradeToPremium,
                    coroutineScope = scope,
                    sheetState = sheetState
                )
            }
        } else {
            // No expired subscription - show upgrade options
            val sheetServer = state.sheetServer
            // The value comes from pingMap, looked up by the sheet server's ipId. It falls back to
            // "..." when there is no sheet server or no entry; for example, an ipId of 7 that is
            // missing from the map yields "...".
            val selectedServerName = sheetServer?.let { pingMap[it.ipId] } ?: "..."
            // This sheet state is separate from the expired branch's state, so switching branches
            // starts from a new state.
            val sheetState = rememberModalBottomSheetState()

            // Responsive sheet width: fill screen on tablets, cap on phones
            val isTablet = isTablet()
            val sheetMaxWidth = if (isTablet) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth

            ModalBottomSheet(
                onDismissRequest = onCloseFreeUserSheet,
                modifier = Modifier.statusBarsPadding(),
                sheetState = sheetState,
                sheetMaxWidth = sheetMaxWidth,
                containerColor = Color.Transparent,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                dragHandle = null
            ) {
                // The content composable's scope and context are passed down, so work launched
                // from the sheet is tied to this screen's composition.
                FreeUserServerSheet(
                    sheetServer = sheetServer,
                    onClose = onCloseFreeUserSheet,
                    scope = scope,
                    sheetState = sheetState,
                    onUpgradeToPremium = onUpgradeToPremium,
                    userDefaults = userDefaults,
                    context = context,
                    selectedServerName = selectedServerName
                )
            }
        }
    }

}
