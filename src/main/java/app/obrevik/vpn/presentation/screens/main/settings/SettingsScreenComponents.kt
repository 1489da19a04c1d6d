/*
 * Builds the Compose UI for the settings area: per-app split tunneling, the dark web monitor with
 * its email entry sheet, the main settings list, and small shared pieces such as section headers,
 * rows and badges. Screen-level composables collect view-model state, keep local booleans for
 * which bottom sheet is visible, and pass plain values and callbacks down to stateless content
 * composables. Sheets opened from a button are closed by launching `hide()` on a remembered
 * coroutine scope and clearing the visibility flag in `invokeOnCompletion`, so the sheet animates
 * out before it leaves composition. On the settings screen, the premium status and the live VPN
 * connection state decide which sheet a tap opens.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.obrevik.vpn.presentation.screens.main.settings

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import alnolia.AppFontFamily
import alnolia.AppSettings
import alnolia.AppTypography
import alnolia.AppViewModelFactory
import alnolia.CustomTextField
import alnolia.DarkWebMonitorViewModel
import alnolia.LocalColors
import alnolia.PrimaryActionButton
import alnolia.SettingsViewModel
import alnolia.appContext
import alnolia.isLargeScreen
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.AppInfo
import app.obrevik.vpn.domain.model.AppListTab
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless: it only reads `state` and forwards every user action through the callbacks, so all
 * app-list behaviour lives in whoever supplies them. The RTL and large-screen flags are read once
 * here and passed to `AppControlItems` instead of being read again further down.
 */
@Composable
fun AppControlContent(
    state: AppControlUiState,
    onNavigateBack: () -> Unit,
    onSplitTunnelingToggled: (Boolean) -> Unit,
    onConnectionModeClicked: () -> Unit,
    onAppDeselected: (AppInfo) -> Unit,
    onTabSelected: (AppListTab) -> Unit,
    onAppSelected: (AppInfo) -> Unit,
    onQueryChange: (String) -> Unit,
    onToggleSearch: () -> Unit,
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isLarge = isLargeScreen()
    Scaffold(
        topBar = {
            AppControlTopBar(
                state = state,
                onQueryChange = onQueryChange,
                onToggleSearch = onToggleSearch,
                onNavigateBack = onNavigateBack,
            )
        },
        containerColor = LocalColors.current.background,
    ) { padding ->
        AppControlItems(
            padding = padding,
            isLarge = isLarge,
            state = state,
            onAppDeselected = onAppDeselected,
            onTabSelected = onTabSelected,
            onConnectionModeClicked = onConnectionModeClicked,
            onSplitTunnelingToggled = onSplitTunnelingToggled,
            isRtl = isRtl,
            onAppSelected = onAppSelected,
        )
    }
}

/**
 * Connects `AppControlViewModel` to `AppControlContent` and owns two bottom sheets. The
 * connection-mode sheet is driven by a local flag. The upgrade sheet is driven by
 * `uiState.showUpgradeSheet`, so the view model alone decides when it appears and disappears.
 */
@Composable
fun AppControlScreen(
    onNavigateBack: () -> Unit,
    onNavigateToPaywall: () -> Unit,
    viewModel: AppControlViewModel = viewModel(factory = AppViewModelFactory()),
) {
    val uiState by viewModel.uiState.collectAsState()

    // A `Unit` key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadApps() }

    // Unlike the upgrade sheet below, this one may rest half-expanded because it does not pass
    // `skipPartiallyExpanded`.
    val connectionModeSheetState = rememberModalBottomSheetState()
    var showConnectionModeSheet by remember { mutableStateOf(false) }
    val upgradeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Re-runs whenever the flag flips, but only the `true` case acts. When the flag goes false,
    // the `if` further down drops the sheet from composition instead.
    LaunchedEffect(uiState.showUpgradeSheet) {
        if (uiState.showUpgradeSheet) {
            // Launched on the composition scope rather than in the effect's own coroutine, so the
            // show animation is not cancelled if the key changes mid-animation.
            scope.launch { upgradeSheetState.show() }
        }
    }

    // A connection-mode tap is ignored while the upgrade sheet is showing, so the two sheets are
    // never open at the same time.
    AppControlContent(
        state = uiState,
        onNavigateBack = onNavigateBack,
        onSplitTunnelingToggled = viewModel::onSplitTunnelingToggled,
        onConnectionModeClicked = {
            if (!uiState.showUpgradeSheet) showConnectionModeSheet = true
        },
        onAppDeselected = viewModel::onAppDeselected,
        onTabSelected = viewModel::onTabSelected,
        onAppSelected = viewModel::onAppSelected,
        onQueryChange = viewModel::onSearchQueryChanged,
        onToggleSearch = viewModel::onToggleSearch,
    )

    // On large screens `Dp.Unspecified` removes the width cap so the sheet spans the window. The
    // transparent container and null drag handle leave all visuals to the content.
    if (showConnectionModeSheet) {
        ModalBottomSheet(
            onDismissRequest = { showConnectionModeSheet = false },
            sheetState = connectionModeSheetState,
            sheetMaxWidth = if (isLargeScreen()) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            // The close action waits for the hide animation and clears the flag only once that
            // coroutine completes. A swipe or outside tap goes through `onDismissRequest`, which
            // clears the flag directly.
            ConnectionModeSheetContent(
                viewModel = viewModel,
                uiState = uiState,
                onDismiss = {
                    scope.launch { connectionModeSheetState.hide() }
                        .invokeOnCompletion { showConnectionModeSheet = false }
                },
            )
        }
    }

    if (uiState.showUpgradeSheet) {
        // Dismissal is routed back to the view model via `dismissUpgrade`, because the visibility
        // flag is its state and not local.
        ModalBottomSheet(
            onDismissRequest = {
                viewModel.dismissUpgrade()
            },
            sheetState = upgradeSheetState,
            sheetMaxWidth = if (!isLargeScreen()) BottomSheetDefaults.SheetMaxWidth else Dp.Unspecified,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            UpgradeSheetContent(
                viewModel = viewModel,
                onNavigateToPaywall = onNavigateToPaywall,
            )
        }
    }
}

// ─── Screen-level composable ──────────────────────────────────────────────────

@Composable
fun DarkWebMonitorScreen(
    onNavigateBack: () -> Unit,
    onStarMonitoring: (String) -> Unit,
    viewModel: DarkWebMonitorViewModel = if (LocalInspectionMode.current) {
        // Previews run without the app's factory, so inspection mode falls back to the default
        // `viewModel()`.
        viewModel()
    } else {
        viewModel(factory = AppViewModelFactory())
    },
) {
    // Computed once with no keys, so the value stays fixed while the screen is composed. A network
    // change after entry is not reflected until the screen is recreated.
    val isConnected = remember {
        val context: Context? = appContext
        // Without an application context the connection is assumed to be available
        if (context == null) {
            true
        } else {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // No active network gives `false`. An active network whose capabilities come back null
            // also gives `false`.
            val network = cm.activeNetwork
            network?.let {
                val capabilities = cm.getNetworkCapabilities(it)
                // `NET_CAPABILITY_INTERNET` means the network is meant to reach the internet. It
                // does not mean the connection has been validated.
                capabilities?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                ) ?: false
            } ?: false
        }
    }

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // These flags are owned here but changed only through the callbacks passed to
    // `DarkWebMonitorScreenContent`.
    var showBanner by remember { mutableStateOf(false) }
    var showError by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Lifecycle-aware collection stops while the screen is below STARTED, so state updates in the
    // background are applied on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val isLarge = isLargeScreen()

    val monitoredEmail = uiState.monitoredEmail
    // Keyed on the email value, so it fires once per new non-empty value and stays quiet on null
    // or empty. `onStarMonitoring` is called right away, in parallel with the hide animation, not
    // after it.
    LaunchedEffect(monitoredEmail) {
        if (!monitoredEmail.isNullOrEmpty()) {
            scope.launch { sheetState.hide() }.invokeOnCompletion { showBanner = false }
            onStarMonitoring(monitoredEmail)
        }
    }

    val errorMessage = uiState.errorMessage
    // On an error the sheet is hidden and the banner flag cleared, but nothing is reported to the
    // caller and `showError` is left unchanged.
    LaunchedEffect(errorMessage) {
        if (!errorMessage.isNullOrEmpty()) {
            scope.launch { sheetState.hide() }.invokeOnCompletion { showBanner = false }
        }
    }

    Scaffold(
        topBar = {
            DarkWebMonitorTopBar(
                isLarge = isLarge,
                onNavigateBack = onNavigateBack,
                isRtl = isRtl,
            )
        },
    ) { padding ->
        DarkWebMonitorScreenContent(
            padding = padding,
            isConnected = isConnected,
            isLarge = isLarge,
            sheetState = sheetState,
            showError = showError,
            onShowErrorChange = { showError = it },
            showBanner = showBanner,
            onShowBannerChange = { showBanner = it },
            viewModel = viewModel,
            uiState = uiState,
        )
    }
}


/**
 * Email form shown inside a sheet owned by the caller, which passes in its `scope` and
 * `sheetState` so the close button can animate that sheet. The text and error flag live here, and
 * only an address that passes `Patterns.EMAIL_ADDRESS` reaches `onMonitor`.
 */
@Composable
fun EmailRedeemSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    onMonitor: (String) -> Unit,
    onClose: () -> Unit,
    isLoading: Boolean = false
) {
    val context = LocalContext.current
    var isEmailError by remember { mutableStateOf(false) }
    // The error text starts as the same string the submit path sets, so this is the only message
    // the field can show.
    var emailError by remember { mutableStateOf(context.getString(R.string.dark_web_email_required)) }
    val focusManager = LocalFocusManager.current
    // Held with `remember`, so typed text survives recomposition but resets whenever the sheet
    // leaves composition.
    var email by remember { mutableStateOf("") }

    Column(Modifier.fillMaxWidth()) {
        // `onClose` runs only if the sheet really ended hidden. If the hide was interrupted, for
        // example by a drag, and the sheet is still visible, the caller is not told to close it.
        IconButton(
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    if (!sheetState.isVisible) onClose()
                }
            },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White)
                .shadow(1.dp, CircleShape)
                .align(Alignment.End)
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }

        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(LocalColors.current.surface)
                .padding(horizontal = if (isLargeScreen()) 60.dp else 16.dp)
                .padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_scan_email),
                    contentDescription = "Redeem Code",
                    modifier = Modifier.size(if (isLargeScreen()) 80.dp else 56.dp)
                )
                Spacer(Modifier.width(8.dp))
                Column {
                    Text(
                        stringResource(R.string.dark_web_monitoring),
                        color = LocalColors.current.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        lineHeight = 18.sp
                    )
                    Spacer(Modifier.height(if (!isLargeScreen()) 4.dp else 8.dp))
                    Text(
                        stringResource(R.string.get_notified_instantly_if_a_breach_is_detected),
                        color = LocalColors.current.textSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                        lineHeight = 16.sp
                    )
                }
            }

            Spacer(Modifier.height(20.dp))
            // Any keystroke clears the error at once. The valid look depends only on no pending
            // error and non-empty text; the address format is checked when the button is pressed.
            CustomTextField(
                value = email,
                onValueChange = {
                    email = it
                    isEmailError = false
                },
                label = stringResource(R.string.email),
                isError = isEmailError,
                isValid = !isEmailError && email.isNotEmpty(),
                errorText = emailError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
            )
            Spacer(Modifier.height(20.dp))
            // While `isLoading` is true the label changes and the button is disabled, so repeated
            // taps cannot send the email twice.
            val buttonText = if (isLoading) {
                stringResource(R.string.loading)
            } else {
                stringResource(R.string.start_monitoring)
            }
            PrimaryActionButton(
                text = buttonText,
                enabled = !isLoading,
                onClick = {
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        onMonitor(email)
                    } else {
                        emailError = context.getString(R.string.dark_web_email_required)
                        isEmailError = true
                    }
                }
            )
        }
    }
}

/**
 * One tappable settings row: icon, title, optional subtitle and a trailing chevron. `clickable` is
 * applied before the padding, so the touch area and ripple cover the padded edges too.
 */
@Composable
fun SettingsItemRow(painter: Painter, title: String, subtitle: String? = null, onClick: () -> Unit) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isLarge = isLargeScreen()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.surface)
            .clickable(onClick = onClick)
            .padding(start = 12.dp, end = 8.dp)
            .padding(vertical = if (isLarge) 18.dp else 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(LocalColors.current.surface),
            contentAlignment = Alignment.Center
        ) {
            Image(painter, contentDescription = title, modifier = Modifier.size(32.dp))
        }
        // `weight(1f)` lets the text take the remaining width and pushes the chevron to the far
        // end.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            Text(title, color = LocalColors.current.textPrimary, style = AppTypography.bodySmall)
            // With a null subtitle the spacer is skipped as well, so the title sits alone and
            // vertically centred.
            if (subtitle != null) {
                Spacer(Modifier.height(4.dp))
                Text(subtitle, color = LocalColors.current.textTertiary, style = AppTypography.headlineSmall)
            }
        }
        Icon(
            painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            // Mirror the arrow for right-to-left layouts
            modifier = Modifier.graphicsLayer { scaleX = if (isRtl) -1f else 1f },
            tint = LocalColors.current.secondary
        )
    }
}

/**
 * Pill-shaped "Pro" label: a 50% corner radius fully rounds both ends at any height. The
 * background colour is fixed, while the text colour follows the theme.
 */
@Composable
fun ProBadge() {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(percent = 50))
            .background(Color(0xFF2C2C2E))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_crown),
            contentDescription = "Pro",
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(3.dp))
        Text(
            stringResource(R.string.pro),
            color = LocalColors.current.badgeText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            lineHeight = 16.sp
        )
    }
}

/**
 * Stateless list container: all callbacks go unchanged to the `settingsItems` builder, and
 * `isPremium` is passed along for it to use.
 */
@Composable
fun AppSettingsSection(
    appSettings: AppSettings,
    onClickedProtocol : () -> Unit,
    onClickedSingboxMode : () -> Unit,
    onAutoConnectChanged : (Boolean) -> Unit,
    onPushNotificationsChanged : (Boolean) -> Unit,
    onAppCrashReportChanged : (Boolean) -> Unit,
    onNavigate: (String) -> Unit,
    onAdvancedItemClick: (String) -> Unit,
    onKillSwitch : () -> Unit,
    isPremium: Boolean,
) {
    val isLarge = isLargeScreen()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.background)
    ) {
        // Side padding is 32dp on large screens and 16dp otherwise. The same value is used for
        // both start and end.
        val horizontalPadding = if (isLarge) 32.dp else 16.dp

        // The insets are given as `contentPadding`, so items scroll through the padded area
        // instead of being clipped at the list edge.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = horizontalPadding,
                top = 16.dp,
                end = horizontalPadding,
                bottom = 16.dp
            ),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            settingsItems(
                appSettings = appSettings,
                onAutoConnectChanged = onAutoConnectChanged,
                onNavigate = onNavigate,
                isPremium = isPremium,
                onAdvancedItemClick = onAdvancedItemClick,
                onClickedProtocol = onClickedProtocol,
                onClickedSingboxMode = onClickedSingboxMode,
                onKillSwitch = onKillSwitch,
                onPushNotificationsChanged = onPushNotificationsChanged,
                onAppCrashReportChanged = onAppCrashReportChanged,
            )
        }
    }
}

/**
 * Main settings controller. It loads settings and protocols, asks for notification permission, and
 * decides which of five bottom sheets to open: protocol, mode, two disconnect prompts, and
 * premium. All sheet flags are local, while `appSettings` and `protocols` come from the view
 * model.
 */
@Composable
fun SettingsScreenDesign(
    onNavigate: (String) -> Unit,
    settingsViewModel: SettingsViewModel = viewModel(factory = AppViewModelFactory())
) {
    val appSettings by settingsViewModel.appSettings.collectAsState()
    val protocols by settingsViewModel.protocols.collectAsState()
    val protocolSheetState = rememberModalBottomSheetState()
    val modeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showProtocolSheet by remember { mutableStateOf(false) }
    var showModeSheet by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var showPremiumSheet by remember { mutableStateOf(false) }
    val premiumSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isPremium = appSettings.isPremium
    var showProtocolDisconnectSheet by remember { mutableStateOf(false) }
    var showModeDisconnectSheet by remember { mutableStateOf(false) }
    val isLarge = isLargeScreen()
    val disconnectSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The permission result goes straight to `onPushNotificationsChanged`. Granting turns the
    // setting on and denying turns it off.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        settingsViewModel.onPushNotificationsChanged(isGranted)
    }
    // This sits in the composable body, so it logs on every recomposition, not once.
    Log.d("SettingsScreen", "connected "+MelmezaSDK.isVpnConnected())

    // Each `Unit` effect here runs once per entry into composition, as its own coroutine.
    LaunchedEffect(Unit) { settingsViewModel.loadSettings() }

    LaunchedEffect(Unit) {
        // `POST_NOTIFICATIONS` is a runtime permission only from API 33 (Tiramisu). On older
        // versions, or when it is already granted, no prompt appears and the setting is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    LaunchedEffect(Unit) { settingsViewModel.loadProtocols() }

    // `isPremium` is captured at each recomposition, so these lambdas always use the latest
    // premium status.
    AppSettingsSection(
        appSettings = appSettings,
        onClickedProtocol = {
            when {
                !isPremium -> showPremiumSheet = true
                MelmezaSDK.isVpnConnected() -> showProtocolDisconnectSheet = true
                else -> showProtocolSheet = true
            }
        },
        onClickedSingboxMode = {
            when {
                !isPremium -> showPremiumSheet = true
                MelmezaSDK.isVpnConnected() -> showModeDisconnectSheet = true
                else -> showModeSheet = true
            }
        },
        onAutoConnectChanged = settingsViewModel::onAutoConnectChanged,
        onPushNotificationsChanged = settingsViewModel::onPushNotificationsChanged,
        onAppCrashReportChanged = settingsViewModel::onAppCrashReportChanged,
        onNavigate = onNavigate,
        onAdvancedItemClick = { route ->
            if (isPremium) onNavigate(route) else showPremiumSheet = true
        },
        onKillSwitch = {
            if (isPremium) {
                // For premium users, the kill-switch item just opens the system VPN settings
                // screen through an intent; no in-app setting is changed.
                context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
            } else {
                showPremiumSheet = true
            }
        },
        isPremium = isPremium
    )

    // Its close action waits for the hide animation before clearing the flag. Outside taps and
    // swipes clear it directly.
    if (showProtocolSheet) {
        ModalBottomSheet(
            onDismissRequest = { showProtocolSheet = false },
            sheetState = protocolSheetState,
            sheetMaxWidth = if (isLarge) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            ProtocolSheetContent(
                viewModel = settingsViewModel,
                protocols = protocols,
                appSettings = appSettings,
                onDismiss = {
                    scope.launch { protocolSheetState.hide() }
                        .invokeOnCompletion { showProtocolSheet = false }
                },
            )
        }
    }

    // Unlike the other sheets, this one sets no `sheetMaxWidth`, so it keeps the default cap on
    // large screens even with `fillMaxWidth`.
    if (showModeSheet) {
        ModalBottomSheet(
            onDismissRequest = { showModeSheet = false },
            modifier = Modifier.fillMaxWidth(),
            sheetState = modeSheetState,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            SingboxModeSheetContent(
                viewModel = settingsViewModel,
                appSettings = appSettings,
                onDismiss = {
                    scope.launch { modeSheetState.hide() }
                        .invokeOnCompletion { showModeSheet = false }
                },
            )
        }
    }

    // Both disconnect prompts share one sheet state. A single tap sets only one of their flags, so
    // only one is shown at a time. After a successful disconnect, this flag is swapped for the
    // protocol sheet's, continuing the user's original request.
    if (showProtocolDisconnectSheet) {
        ModalBottomSheet(
            onDismissRequest = { showProtocolDisconnectSheet = false },
            sheetState = disconnectSheetState,
            sheetMaxWidth = if (isLarge) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            DisconnectVpnSheetContent(
                viewModel = settingsViewModel,
                onDismiss = { showProtocolDisconnectSheet = false },
                onDisconnected = {
                    showProtocolDisconnectSheet = false
                    showProtocolSheet = true
                },
            )
        }
    }

    // Mirrors the protocol prompt, but after disconnecting it opens the mode sheet instead.
    if (showModeDisconnectSheet) {
        ModalBottomSheet(
            onDismissRequest = { showModeDisconnectSheet = false },
            sheetState = disconnectSheetState,
            sheetMaxWidth = if (!isLarge) BottomSheetDefaults.SheetMaxWidth else Dp.Unspecified,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            DisconnectVpnSheetContent(
                viewModel = settingsViewModel,
                onDismiss = { showModeDisconnectSheet = false },
                onDisconnected = {
                    showModeDisconnectSheet = false
                    showModeSheet = true
                },
            )
        }
    }

    // Closing clears the flag at once without awaiting a hide animation, and the sheet keeps the
    // default width cap.
    if (showPremiumSheet) {
        ModalBottomSheet(
            onDismissRequest = { showPremiumSheet = false },
            sheetState = premiumSheetState,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            PremiumSheetContent(
                onNavigate = onNavigate,
                onDismiss = { showPremiumSheet = false },
            )
        }
    }
}


/**
 * Titled group: a header row with an optional trailing slot, followed by a flat card that holds
 * `body`. The title's `weight(1f)` pushes any trailing content to the end of the row.
 */
@Composable
fun SectionHeader(
    title: String,
    content: @Composable (() -> Unit)? = null,
    body: @Composable () -> Unit
) {

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = if (isLargeScreen()) 16.dp else 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = LocalColors.current.primary,
                style = AppTypography.labelSmall
            )

            // With no trailing content, the header row holds only the title.
            content?.invoke()
        }

        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = LocalColors.current.card),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            body()
        }
    }
}


/**
 * Fixed three-item checklist inside a bordered box. The dividers use the same 0.5dp thickness and
 * colour as the border, so inner and outer lines match.
 */
@Composable
fun DarkWebSteps() {
    Column(
        Modifier.border(0.5.dp, LocalColors.current.divider, RoundedCornerShape(8.dp))
    ) {
        CheckmarkStep(stringResource(R.string.dark_web_step_1))
        HorizontalDivider(Modifier, thickness = 0.5.dp, color = LocalColors.current.divider)
        CheckmarkStep(stringResource(R.string.dark_web_step_2))
        HorizontalDivider(Modifier, thickness = 0.5.dp, color = LocalColors.current.divider)
        CheckmarkStep(stringResource(R.string.dark_web_step_3))
    }
}

/**
 * Gives `ActionButtonContent` a rounded card with a slight 1dp elevation. The click handling is
 * left to that content.
 */
@Composable
fun RoundedActionButton(
    onClick: () -> Unit,
) {
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = LocalColors.current.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        ActionButtonContent(onClick = onClick)
    }
}

/**
 * One checklist line: a 20dp success-tinted check, a 12dp gap, then the text, with 16dp padding on
 * every side.
 */
@Composable
fun CheckmarkStep(text: String) {
    Row(
        Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Default.Check,
            contentDescription = "Checkmark",
            modifier = Modifier.size(20.dp),
            tint = LocalColors.current.success
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            color = LocalColors.current.textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            lineHeight = 18.sp
        )
    }
}
