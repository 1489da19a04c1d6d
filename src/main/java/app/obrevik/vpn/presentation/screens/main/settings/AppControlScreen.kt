/*
 * Shows the app control screen, feeding the view model's UI state into a stateless content layout
 * and hosting two modal bottom sheets on top of it. The upgrade sheet's visibility comes from the
 * view model's showUpgradeSheet flag, while the connection mode sheet is driven by a local flag
 * held in composition. AppControlContent forwards every user action, as view model method
 * references or lambdas, to a top bar and a body inside a Scaffold.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.obrevik.vpn.presentation.screens.main.settings

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewmodel.compose.viewModel
import alnolia.LocalAppColors
import alnolia.ViewModelFactory
import alnolia.isTablet
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.AppInfo
import app.obrevik.vpn.domain.model.AppListTab
import kotlinx.coroutines.launch

/**
 * The view model defaults to one built by ViewModelFactory, so a caller or preview can pass its
 * own instance instead.
 */
@Composable
fun AppControlScreen(
    onNavigateBack: () -> Unit,
    onNavigateToPaywall: () -> Unit,
    model: AppControlViewModel = viewModel(factory = ViewModelFactory()),
) {
    // Each new state emitted by the view model triggers a recomposition of the screen and of both
    // sheets.
    val uiState by model.uiState.collectAsState()
    // The upgrade sheet may rest half-open, unlike the connection sheet below.
    val upgradeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // Because this flag uses remember, it resets to false whenever the screen leaves composition.
    var showConnectionModeSheet by remember { mutableStateOf(false) }
    val connectionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // As in the other copy of this screen (SettingsScreenComponents.kt): the apps load once each
    // time the screen enters composition.
    LaunchedEffect(Unit) { model.loadApps() }

    // Keyed on the flag, this effect runs again on every change but only acts when it turns true.
    // When the flag turns false, the sheet block below simply leaves composition.
    LaunchedEffect(uiState.showUpgradeSheet) {
        if (uiState.showUpgradeSheet) {
            scope.launch { upgradeSheetState.show() }
        }
    }

    // ── Main Content ─────────────────────────────────────────────────────────
    AppControlContent(
        uiState = uiState,
        onNavigateBack = onNavigateBack,
        onSplitTunnelingToggled = model::onSplitTunnelingToggled,
        onConnectionModeClicked = { showConnectionModeSheet = true },
        onAppDeselected = model::onAppDeselected,
        onTabSelected = model::onTabSelected,
        onAppSelected = model::onAppSelected,
        onQueryChange = model::onSearchQueryChanged,
        onToggleSearch = model::onToggleSearch,
    )

    // ── Connection Mode Bottom Sheet ─────────────────────────────────────────
    if (showConnectionModeSheet) {
        // On tablets the unspecified max width lets the sheet span the screen. The transparent
        // container and missing drag handle leave all visible styling to the sheet content.
        ModalBottomSheet(
            onDismissRequest = { showConnectionModeSheet = false },
            sheetState = connectionSheetState,
            sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            // Both callbacks clear the flag only in invokeOnCompletion, after the hide animation
            // has finished. Clearing it right away would remove the sheet mid-animation.
            ConnectionModeSheetContent(
                connectionMode = uiState.connectionMode,
                onModeSelected = { mode ->
                    model.changeConnectionMode(mode)
                    scope.launch { connectionSheetState.hide() }
                        .invokeOnCompletion { showConnectionModeSheet = false }
                },
                onDismiss = {
                    scope.launch { connectionSheetState.hide() }
                        .invokeOnCompletion { showConnectionModeSheet = false }
                },
            )
        }
    }

    // ── Upgrade Bottom Sheet ──────────────────────────────────────────────────
    if (uiState.showUpgradeSheet) {
        // This sheet exists only while showUpgradeSheet is true. Both dismiss paths call
        // resetUiState, so whether the sheet closes depends on that call changing the view model's
        // state.
        ModalBottomSheet(
            onDismissRequest = { model.resetUiState() },
            sheetState = upgradeSheetState,
            sheetMaxWidth = if (isTablet()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            // Navigating to the paywall does not call resetUiState here, so the sheet's flag is
            // left unchanged by this screen.
            UpgradeSheetContent(
                onNavigateToPaywall = onNavigateToPaywall,
                onDismiss = model::resetUiState,
            )
        }
    }
}

// ─── Content ──────────────────────────────────────────────────────────────────

@Composable
fun AppControlContent(
    uiState: AppControlUiState,
    onNavigateBack: () -> Unit,
    onSplitTunnelingToggled: (Boolean) -> Unit,
    onConnectionModeClicked: () -> Unit,
    onAppDeselected: (AppInfo) -> Unit,
    onTabSelected: (AppListTab) -> Unit,
    onAppSelected: (AppInfo) -> Unit,
    onQueryChange: (String) -> Unit,
    onToggleSearch: () -> Unit,
) {
    // The layout direction is read once here and passed down, so the body does not query it
    // itself.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isTablet = isTablet()

    // The Scaffold measures the top bar and hands its insets to the body as padding.
    Scaffold(
        containerColor = LocalAppColors.current.surfacePrimary,
        topBar = {
            AppControlTopBar(
                state = uiState,
                onQueryChange = onQueryChange,
                onToggleSearch = onToggleSearch,
                onNavigateBack = onNavigateBack,
            )
        },
    ) { padding ->
        AppControlBody(
            padding = padding,
            tablet = isTablet,
            state = uiState,
            onAppDeselected = onAppDeselected,
            onTabSelected = onTabSelected,
            onConnectionModeClicked = onConnectionModeClicked,
            onSplitTunnelingToggled = onSplitTunnelingToggled,
            isRtl = isRtl,
            onAppSelected = onAppSelected,
        )
    }
}
