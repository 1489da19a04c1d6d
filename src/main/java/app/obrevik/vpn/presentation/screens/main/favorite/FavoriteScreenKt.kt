/*
 * Renders the favorites screen: an empty state with a browse button when there are no favorites,
 * otherwise a tabbed list of favorite servers filtered by the selected tab. State is collected
 * from FavoriteViewModel and ConnectionViewModel, and the selected server, the premium flag and
 * lifecycle events are pushed back into FavoriteViewModel through effects. List clicks and
 * favorite toggles are delegated to helper functions, which may fill the local sheetServer state
 * or show a snackbar. Three bottom sheets may open: two variants driven by
 * uiState.showFreeUserSheet, and an upgrade sheet shown while sheetServer is non-null.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import alnolia.AccountStatus
import alnolia.AppTypography
import alnolia.ClickDebouncer
import alnolia.ConnectingIndicator
import alnolia.LocalAppColors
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.favorite.components.FavoriteSnackbar

import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

import kotlin.enums.EnumEntries

import kotlinx.coroutines.Job

/**
 * Holds the FavoriteTab entries in declaration order, the same order used below for the tab titles
 * and the selected index.
 */
val tabEntries: EnumEntries<FavoriteTab> = FavoriteTab.entries

/**
 * Fills the screen with a centered title, an explanation and a button that calls onGoToServerList;
 * on tablets the gap under the title is 12 dp instead of 8 dp and the button's vertical padding is
 * 24 dp instead of 16 dp.
 */
@Composable
fun EmptyState(onGoToServerList: () -> Unit) {
    val colors = LocalAppColors.current
    Box(
        modifier = Modifier.fillMaxSize().background(colors.background, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.no_favorites_yet),
                color = colors.title,
                style = AppTypography.medium.labelMedium,
            )
            Spacer(Modifier.height(if (isTablet()) 12.dp else 8.dp))
            Text(
                text = stringResource(R.string.save_your_favorite_servers_for_quick_and_easy_access_your_preferred_locations_will_appear_here),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = colors.subtitle,
                textAlign = TextAlign.Center,
                style = AppTypography.regular.labelSmall,
            )
            // The outer box paints the darker button base and takes the clicks, so the whole
            // button area, including the strip left visible under the raised layer, triggers
            // onGoToServerList.
            Box(
                modifier = Modifier
                    .padding(vertical = if (isTablet()) 24.dp else 16.dp)
                    .background(colors.buttonBackground, RoundedCornerShape(5.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        onClick = { onGoToServerList() },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Raised layer drawn over the button background, shifted slightly upwards
                Box(
                    Modifier
                        .matchParentSize()
                        .offset(y = (-2.5).dp)
                        .background(colors.buttonShadow, RoundedCornerShape(5.dp))
                )
                // The extra 3 dp bottom padding lifts the label so it stays centered on the raised
                // layer, which sits 2.5 dp higher than the base.
                Text(
                    text = stringResource(R.string.browse_servers),
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .padding(bottom = 3.dp),
                    color = colors.buttonText,
                    style = AppTypography.medium.titleMedium.copy(fontSize = 13.sp),
                )
            }
        }
    }
}

/**
 * onShowAd and onUpgradeToPremium each receive a lambda from the sheet contents. They are only
 * passed through to the sheets and are never called directly here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoriteScreenDesign(
    viewModel: FavoriteViewModel = viewModel(),
    onGoToServerList: () -> Unit,
    isPremium: Boolean,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (() -> Unit) -> Unit,
    onFreeTrial: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so these
    // values only update while the screen is visible.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val favoriteServers = viewModel.favoriteServers.collectAsStateWithLifecycle()
    val vpnStatus = connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    val selectedServer = connectionViewModel.selectedServer.collectAsStateWithLifecycle()
    // Keyed on the selected server, so this runs on first composition and again on each change.
    // FavoriteViewModel therefore always sees ConnectionViewModel's current selection.
    LaunchedEffect(selectedServer.value) {
        viewModel.onSelectedServerChanged(selectedServer.value)
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Kept across recompositions and handed to removeFavoriteWithSnackbar together with the scope
    // and host state.
    val snackbarJob = remember { mutableStateOf<Job?>(null) }
    // Recomputed only when the favorites list or the selected tab changes. Each category flag is
    // an Int, and a server is kept only when its flag equals 1. For example, under GAMING,
    // favorites with isGaming values 1, 0 and 1 give two servers, while ALL returns the list
    // unchanged.
    val filteredServers = remember(favoriteServers.value, uiState.value.selectedTab) {
        val servers = favoriteServers.value
        when (uiState.value.selectedTab) {
            FavoriteTab.ALL -> servers
            FavoriteTab.LOYALTY -> servers.filter { it.isLoyalUserServer() == 1 }
            FavoriteTab.HIGH_SPEED -> servers.filter { it.isFastServer() == 1 }
            FavoriteTab.STREAMING -> servers.filter { it.isOnlineStream() == 1 }
            FavoriteTab.GAMING -> servers.filter { it.isGaming() == 1 }
            FavoriteTab.AD_BLOCKING -> servers.filter { it.isAdblocker() == 1 }
        }
    }
    // Once this flag is true, the effect below launches showFavoriteSnackbar, which is given the
    // flag itself.
    val showMessage = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val pingResults = viewModel.pingResults.collectAsStateWithLifecycle()
    // A non-null value opens the upgrade sheet at the end of this function. It is passed to the
    // click handler and is cleared when that sheet is dismissed.
    val sheetServer = remember { mutableStateOf<VpnServer?>(null) }
    // One instance is remembered for the whole screen and passed to the click handler and to every
    // sheet.
    val clickDebouncer = remember { ClickDebouncer() }
    // Forwards the premium flag on first composition and again each time the caller's value
    // changes.
    LaunchedEffect(isPremium) {
        viewModel.onPremiumChanged(isPremium)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is removed in onDispose, so FavoriteViewModel gets no lifecycle events after
    // the screen leaves composition. If the lifecycle owner changes, the effect re-registers on
    // the new owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> viewModel.onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The effect is keyed on Unit, so it starts once each time this branch enters composition with
    // the flag true. It is cancelled if the flag turns false before it finishes.
    if (showMessage.value) {
        LaunchedEffect(Unit) {
            showFavoriteSnackbar(snackbarHostState, context, showMessage)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The check uses the unfiltered favorites, so a tab with no matching servers still shows
        // the tabs with an empty list rather than EmptyState.
        if (favoriteServers.value.isEmpty()) {
            EmptyState(onGoToServerList)
        } else {
            // Titles are built in FavoriteTab.entries order, so tabTitles[i] and selectedTabIndex
            // refer to the same entry that onTabSelected receives by index.
            val tabTitles = FavoriteTab.entries.map { tab ->
                stringResource(
                    when (tab) {
                        FavoriteTab.ALL -> R.string.tab_all
                        FavoriteTab.LOYALTY -> R.string.tab_loyalty
                        FavoriteTab.HIGH_SPEED -> R.string.tab_high_speed
                        FavoriteTab.STREAMING -> R.string.tab_streaming
                        FavoriteTab.GAMING -> R.string.tab_gaming
                        FavoriteTab.AD_BLOCKING -> R.string.tab_ad_blocking
                    }
                )
            }
            val selectedTabIndex = FavoriteTab.entries.indexOf(uiState.value.selectedTab)
            FavoriteListContent(
                uiState = uiState.value,
                servers = filteredServers,
                onTabSelected = viewModel::onTabSelected,
                onServerClick = { server ->
                    onFavoriteServerClick(server, viewModel, connectionViewModel, clickDebouncer, uiState, sheetServer)
                },
                onFavoriteClick = { server ->
                    removeFavoriteWithSnackbar(server, viewModel, scope, snackbarJob, snackbarHostState, context)
                },
                connectionStatus = vpnStatus.value,
                pingResults = pingResults.value,
                onServerLongClick = { server -> viewModel.onServerLongClick(server) },
                tabTitles = tabTitles,
                selectedTabIndex = selectedTabIndex,
            )
        }
        // Drawn after the content in both branches, so the snackbar stays pinned to the bottom
        // over either the list or the empty state.
        FavoriteSnackbar(
            snackbarHostState,
            Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            R.drawable.ic_snakbarimage,
            { viewModel.onSnackbarAction() },
            0,
        )
    }
    // The sheet variant depends on AccountStatus, not on the isPremium parameter. Users who are
    // neither premium nor on trial get the server-specific sheet with ping text; everyone else
    // gets the generic FreeUserSheetContent. Both variants dismiss through closeFreeUserSheet.
    if (uiState.value.showFreeUserSheet) {
        if (!AccountStatus.isPremium() && !AccountStatus.isTrial()) {
            val server = uiState.value.freeUserSheetServer
            // Stays empty when there is no sheet server or when pingResults has no entry for its
            // ipId. Otherwise the stored string is passed through unchanged.
            var pingText = ""
            if (server != null) {
                val ping = pingResults.value[server.ipId]
                if (ping != null) {
                    pingText = ping
                }
            }
            val sheetState = rememberModalBottomSheetState()
            ModalBottomSheet(
                onDismissRequest = viewModel::closeFreeUserSheet,
                modifier = Modifier.statusBarsPadding(),
                sheetState = sheetState,
                sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                containerColor = Color.Transparent,
            ) {
                FreeUserServerSheetContent(
                    server, viewModel, scope, sheetState, onUpgradeToPremium, clickDebouncer, context, pingText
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
            ) {
                FreeUserSheetContent(viewModel, onUpgradeToPremium, scope, sheetState)
            }
        }
    }
    // Copied into a local val so the null check smart-casts it for the sheet content. The sheet
    // gets its own coroutine scope, and dismissing it sets sheetServer back to null, which removes
    // the sheet from composition.
    val serverForSheet = sheetServer.value
    if (serverForSheet != null) {
        val sheetState = rememberModalBottomSheetState()
        val sheetScope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = { sheetServer.value = null },
            sheetState = sheetState,
            sheetMaxWidth = if (!isTablet()) BottomSheetDefaults.SheetMaxWidth else Dp.Unspecified,
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            containerColor = Color.Transparent,
        ) {
            ServerUpgradeSheetContent(
                sheetScope,
                sheetState,
                onUpgradeToPremium,
                onShowAd,
                connectionViewModel,
                serverForSheet,
                clickDebouncer,
                context,
                sheetServer,
            )
        }
    }
}

/**
 * Places a connecting indicator above the list only while the status is Connecting, so the list
 * shifts down during that state. All rows, and the tab titles with the selected index, are emitted
 * into the LazyColumn by favoriteServerItems.
 */
@Composable
fun FavoriteListContent(
    uiState: FavoriteUiState,
    servers: List<VpnServer>,
    onTabSelected: (Int) -> Unit,
    onServerClick: (VpnServer) -> Unit,
    onFavoriteClick: (VpnServer) -> Unit,
    connectionStatus: VPNStatus,
    pingResults: Map<*, String>,
    onServerLongClick: (VpnServer) -> Unit,
    tabTitles: List<String>,
    selectedTabIndex: Int,
) {
    Column(
        modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background, RectangleShape),
    ) {
        if (connectionStatus == VPNStatus.Connecting) {
            ConnectingIndicator()
        }
        LazyColumn {
            favoriteServerItems(
                servers,
                tabTitles,
                selectedTabIndex,
                onTabSelected,
                uiState,
                pingResults,
                connectionStatus,
                onServerClick,
                onFavoriteClick,
                onServerLongClick,
            )
        }
    }
}
