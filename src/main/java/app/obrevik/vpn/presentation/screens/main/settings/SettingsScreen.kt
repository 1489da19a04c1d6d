/*
 * Builds the settings screen in two layers. SettingsScreenDesign collects the view model's
 * settings and protocol flows, loads them once on entry, keeps the bottom-sheet flags and passes a
 * plain AppSettingsState to SettingScreenContent. SettingScreenContent lays out the unlock card
 * and the General and Advanced sections from the shared row helpers. Each tap returns as a
 * callback that navigates, opens a sheet or, when isValidUser is false, opens the unlock sheet.
 * While the VPN is connected, protocol and mode changes pass through a confirmation sheet first.
 * The file-wide opt-in covers the experimental Material 3 sheet APIs.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.obrevik.vpn.presentation.screens.main.settings

import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import alnolia.InterFontFamily
import alnolia.LocalAppColors
import alnolia.SettingsTypography
import alnolia.ViewModelFactory
import alnolia.isTablet
import app.obrevik.vpn.BuildConfig
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.settings.components.ProtocolSelectionSheetContent
import app.obrevik.vpn.presentation.screens.main.settings.components.SingboxModeSelectionSheetContent
import com.melmeza.vpnsdk.MelmezaSDK

/**
 * This composable is stateless. It reads appSettings and reports every change through the
 * callbacks, so the caller owns both persistence and the pro gating.
 */
@Composable
fun SettingScreenContent(
    appSettings: AppSettingsState,
    onClickedProtocol: () -> Unit,
    onClickedSingboxMode: () -> Unit,
    onAutoConnectChanged: (Boolean) -> Unit,
    onPushNotificationsChanged: (Boolean) -> Unit,
    onAppCrashReportChanged: (Boolean) -> Unit,
    onNavigate: (String) -> Unit,
    onAdvancedItemClick: (String) -> Unit,
    onKillSwitch: () -> Unit,
    isPro: Boolean
) {
    // Tablets get a 32dp horizontal inset for the whole list and phones get 16dp. The 16dp
    // vertical padding and the 24dp gap between items are the same on both.
    val isTablet = isTablet()
    // The outer Column only paints surfacePrimary behind the list, which fills it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary)
    ) {
        // Each section is a single lazy item, so a section is composed or dropped as a whole while
        // scrolling.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                horizontal = if (isTablet)
                    32.dp
                else
                    16.dp,
                vertical = 16.dp
            ),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {

            // This card is added whether or not the user is pro, because isPro is not consulted
            // here.
            item {
                // The unlock card navigates straight to the paywall route; it does not go through
                // the unlock sheet used by the gated rows.
                UnlockFeaturesCard(onClick = { onNavigate(Screen.onboarding_premium.route) })
            }


            item {
                // The section's rows go in the trailing extra slot, inside its card. No header
                // content is passed, so the header shows the title alone.
                SettingsSection(
                    title = stringResource(R.string.general)
                ) {
                    Column() {
                        // appSettings is non-null, so let only gives it a second name and the
                        // block always runs.
                        appSettings.let { safeAppSettings ->
                            SwitchSettingItem(
                                item = SwitchSettingItemData(
                                    icon = R.drawable.ic_auto_connect,
                                    title = stringResource(R.string.auto_connect_title),
                                    description = stringResource(R.string.auto_connect_summary),
                                ),
                                checked = safeAppSettings.autoConnect,
                                onCheckedChanged = { onAutoConnectChanged(it) }
                            )
                            // Each switch shows the value from appSettings and forwards the new
                            // one. Nothing here stores it, so a switch moves only once the view
                            // model's state changes.
                            SwitchSettingItem(
                                item = SwitchSettingItemData(
                                    icon = R.drawable.ic_notifications_settings,
                                    title = stringResource(R.string.push_notifications),
                                    description = stringResource(R.string.show_vpn_connection_status_in_notification_bar),
                                ),
                                checked = safeAppSettings.notificationsEnabled,
                                onCheckedChanged = { onPushNotificationsChanged(it) }
                            )
                            // The crash report switch appears only in builds where
                            // IS_PLAY_STORE_RELEASE is false.
                            if (!BuildConfig.IS_PLAY_STORE_RELEASE) {
                                SwitchSettingItem(
                                    item = SwitchSettingItemData(
                                        icon = R.drawable.ic_app_crash_report,
                                        title = stringResource(R.string.app_crash_report),
                                        description = stringResource(R.string.send_anonymous_repots_to_help_fix_bugs),
                                    ),
                                    checked = safeAppSettings.crashReportEnabled,
                                    onCheckedChanged = { onAppCrashReportChanged(it) }
                                )
                            }

                            // The VPN engine row also exists only in non-Play-Store builds. In
                            // Play Store builds the protocol sheet cannot be reached from this
                            // screen.
                            if (!BuildConfig.IS_PLAY_STORE_RELEASE) {
                                // A tap only calls onClickedProtocol. SettingsScreenDesign decides
                                // whether that opens the unlock sheet, the connected-VPN
                                // confirmation or the protocol sheet.
                                MenuSettingItem(
                                    icon = R.drawable.ic_protocol,
                                    title = stringResource(R.string.vpn_engine),
                                ) {
                                    onClickedProtocol()
                                }
                            }

                            // loadKillSwitch queries the system settings while this slot composes.
                            // It is not Compose state, so a change made elsewhere shows here only
                            // on the next recomposition of this row.
                            MenuSettingItem(
                                icon = R.drawable.ic_kill_switch,
                                title = stringResource(R.string.kill_switch),
                                trailing = {
                                    if (safeAppSettings.loadKillSwitch()) {
                                        // RoundedCornerShape(50) is a 50% corner radius, so the
                                        // chip is a pill at any width. This branch uses the
                                        // selected background and text colours for On.
                                        Box(
                                            modifier = Modifier
                                                .clip(RoundedCornerShape(50))
                                                .background(LocalAppColors.current.vpnLocationSelectedColor)
                                        ) {
                                            Row(
                                                modifier = Modifier
                                                    .padding(
                                                        horizontal = 12.dp,
                                                        vertical = 4.dp
                                                    ),
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                                            ) {

                                                Text(
                                                    text = stringResource(R.string.on),
                                                    color = LocalAppColors.current.vpnTextSelected,
                                                    style = SettingsTypography.labelSmall
                                                )
                                            }
                                        }
                                    } else {
                                        // The Off branch repeats the On chip's shape and padding,
                                        // changing only the background, the text colour and the
                                        // label.
                                        Box(
                                            modifier = Modifier
                                                .clip(RoundedCornerShape(50))
                                                .background(LocalAppColors.current.chipBackgroundDark)
                                        ) {
                                            Row(
                                                modifier = Modifier
                                                    .padding(
                                                        horizontal = 12.dp,
                                                        vertical = 4.dp
                                                    ),
                                                verticalAlignment = Alignment.CenterVertically,
                                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                                            ) {

                                                Text(
                                                    text = stringResource(R.string.off),
                                                    color = LocalAppColors.current.chipTextDark,
                                                    style = SettingsTypography.labelSmall
                                                )
                                            }
                                        }
                                    }
                                },
                            ) {
                                // The row does not toggle anything itself. The caller decides what
                                // a tap does.
                                onKillSwitch()
                            }

                            MenuSettingItem(
                                icon = R.drawable.ic_singbox_mode,
                                title = stringResource(R.string.connection_mode),
                                trailing = {
                                    Box(
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(50))
                                            .background(LocalAppColors.current.vpnLocationSelectedColor)
                                    ) {
                                        Row(
                                            modifier = Modifier.padding(
                                                horizontal = 12.dp,
                                                vertical = 4.dp
                                            ),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                                        ) {

                                            // The chip always uses the selected colours, because a
                                            // connection mode is always set. Only the label
                                            // changes.
                                            Text(
                                                text = stringResource(safeAppSettings.connectionMode.titleRes),
                                                color = LocalAppColors.current.vpnTextSelected,
                                                style = SettingsTypography.labelSmall
                                            )
                                        }
                                    }
                                },
                            ) {
                                // The caller chooses between the unlock sheet, the connected-VPN
                                // confirmation and the mode sheet, in that order of checks.
                                onClickedSingboxMode()
                            }

                            MenuSettingItem(
                                icon = R.drawable.ic_ip_globe,
                                title = stringResource(R.string.proxy_ip),
                            ) {
                                // This row calls onNavigate directly, so unlike the Advanced rows
                                // it has no pro check on this screen.
                                onNavigate(Screen.ProxyIP.route)
                            }
                        }
                    }
                }
            }

            // The Advanced rows pass fixed route strings to onAdvancedItemClick, and
            // SettingsScreenDesign navigates with them only for pro users.
            item {
                SettingsSection(
                    title = stringResource(R.string.advanced)
                ) {
                    Column() {
                        MenuSettingItem(
                            icon = R.drawable.ic_split_tunneling,
                            title = stringResource(R.string.app_control),
                        ) {
                            onAdvancedItemClick("app_control_screen")
                        }
                        MenuSettingItem(
                            icon = R.drawable.ic_speed_test,
                            title = stringResource(R.string.speed_test),
                        ) {
                            onAdvancedItemClick("speed_test_screen")
                        }
                        MenuSettingItem(
                            icon = R.drawable.ic_dark_web,
                            title = stringResource(R.string.dark_web_monitoring),
                        ) {
                            onAdvancedItemClick("dark_web_monitor_screen")
                        }
                    }
                }
            }

            // Together with the 24dp item spacing and 16dp bottom content padding, the last
            // settings row ends 24 + 48 + 16 = 88dp above the end of the list.
            item {
                Spacer(modifier = Modifier.height(48.dp))
            }


        }

    }
}

/**
 * This composable owns the sheet visibility flags and routes each settings tap to a sheet, the
 * unlock prompt or navigation depending on pro status and connection state.
 */
@Composable
fun SettingsScreenDesign(
    onNavigate: (String) -> Unit,
    model: SettingsViewModel = viewModel(factory = ViewModelFactory())
) {
    // collectAsState turns the flow into Compose state. Each new AppSettingsState recomposes the
    // screen and refreshes isPro and every branch that reads settings.
    val settings by model.appSettingsState.collectAsState()
    // The protocol list shown by the protocol sheet; the entry effect below loads it.
    val protocolState by model.availableProtocols.collectAsState()
    // Only the protocol sheet may rest half-expanded. The other three sheets skip that stage and
    // open fully.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // One sheet state serves both connection confirmation sheets, and each tap sets at most one of
    // their flags.
    val connectionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val unlockSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val modeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // These flags use plain remember, so an open sheet is lost when the activity is recreated.
    var showSheet by remember { mutableStateOf(false) }
    // Set by every gated tap from a non-pro user: the engine, connection mode and kill-switch rows
    // and the Advanced rows.
    var showUnlockPopup by remember { mutableStateOf(false) }
    // The confirmation shown before the protocol sheet while connected; its Continue swaps it for
    // showSheet.
    var showConnectionSheet by remember { mutableStateOf(false) }
    // Shows the connection-mode selection sheet; it is set directly, or by Continue on the mode
    // confirmation.
    var showModeBottomSheet by remember { mutableStateOf(false) }
    // The confirmation shown before the mode sheet while connected; its Continue swaps it for
    // showModeBottomSheet.
    var showModeConnectionSheet by remember { mutableStateOf(false) }

    // This remembered scope goes to the protocol and mode sheet contents together with their sheet
    // states. It is cancelled when this screen leaves composition.
    val scope = rememberCoroutineScope()
    // Supplies the kill-switch intent and the notification permission collector.
    val context = LocalContext.current
    // On tablets, the protocol and confirmation sheets lift the default maximum width with
    // Dp.Unspecified. The mode and unlock sheets set no sheetMaxWidth and keep the default on
    // every device.
    val isTablet = isTablet()
    // Re-read on every recomposition, so a change in settings updates every pro gate below without
    // extra wiring.
    val isPro = settings.isValidUser

    // A denied request writes false, so the push switch turns back off when the user refuses the
    // runtime permission.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        model.onPushNotificationsChanged(isGranted)
    }

    // This runs on every recomposition of this function, so the SDK is queried each time state
    // changes.
    Log.d("SettingsScreen", "connected ${MelmezaSDK.isVpnConnected()}")

    // Keyed on Unit, this runs once when the screen enters composition. Recompositions caused by
    // the collected state do not reload settings or protocols.
    LaunchedEffect(Unit) {
        // The two calls run in order in the same coroutine, so loadAvailableProtocols starts only
        // after updateAppSettings returns.
        model.updateAppSettings()
        model.loadAvailableProtocols()
    }

    // Each emission hands context, launcher and model to NotificationPermissionCollector. The
    // launcher's result callback is what finally writes the push setting, so the switch follows
    // the grant result rather than the tap.
    LaunchedEffect(Unit) {
        // collect keeps this effect running for as long as the screen stays in composition;
        // leaving the screen cancels it.
        model.notificationPermissionEvent.collect(
            NotificationPermissionCollector(
                context,
                notificationPermissionLauncher,
                model
            )
        )
    }

    LaunchedEffect(Unit) {
        // Called once on entry, and any value it returns is not used here. The protocol and mode
        // taps read settings.isVpnConnected from the collected state instead.
        model.isVpnConnected()
    }

    // Order matters: the pro check comes first, so non-pro users get the unlock sheet and never
    // reach the connected-VPN confirmation. Pro users see the confirmation only while
    // settings.isVpnConnected is true; otherwise the selection sheet opens directly.
    SettingScreenContent(
        appSettings = settings,
        onClickedProtocol = {
            if (!isPro) {
                showUnlockPopup = true
            } else if (settings.isVpnConnected) {
                // For example, a pro user taps VPN engine while connected. showConnectionSheet
                // opens the confirmation, and Continue there clears it and sets showSheet, so the
                // protocol sheet follows.
                showConnectionSheet = true
            } else {
                // A pro user who is not connected gets the protocol sheet with no confirmation.
                showSheet = true
            }
        },
        onClickedSingboxMode = {
            if (!isPro) {
                showUnlockPopup = true
            } else if (settings.isVpnConnected) {
                // The same gating as the protocol tap, leading to the mode confirmation and then
                // to the mode sheet.
                showModeConnectionSheet = true
            } else {
                // A pro user who is not connected gets the mode sheet directly.
                showModeBottomSheet = true
            }
        },
        onAutoConnectChanged = model::onAutoConnectChanged,
        onPushNotificationsChanged = model::onPushNotificationsChanged,
        onAppCrashReportChanged = model::onAppCrashReportChanged,
        onNavigate = onNavigate,
        isPro = isPro,
        onAdvancedItemClick = { route ->
            if (isPro) {
                // Pro users go to the route the row passed, such as speed_test_screen. Other users
                // get the unlock sheet and stay on this screen.
                onNavigate(route)
            } else {
                showUnlockPopup = true
            }
        },
        onKillSwitch = {
            if (isPro) {
                // Pro users are sent to the system VPN settings screen, where Android keeps its
                // own always-on and block-without-VPN options.
                context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
            } else {
                showUnlockPopup = true
            }
        }
    )


    if (showSheet) {
        // A transparent container and no drag handle leave the sheet's look entirely to its
        // content.
        ModalBottomSheet(
            onDismissRequest = { showSheet = false },
            sheetState = sheetState,
            containerColor = Color.Transparent,
            sheetMaxWidth = if(isTablet) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            dragHandle = null
        ) {
            // Receives the protocol list, the selected protocolId, the selection handler, a closer
            // that clears showSheet, and the scope and sheet state.
            ProtocolSelectionSheetContent(
                protocolState,
                settings.protocolId,
                model::onProtocolSelected,
                { showSheet = false },
                scope,
                sheetState
            )
        }
    }

    // fillMaxWidth is set on the sheet, but with no sheetMaxWidth it stays within the default
    // maximum width.
    if (showModeBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = { showModeBottomSheet = false },
            sheetState = modeSheetState,
            containerColor = Color.Transparent,
            modifier = Modifier.fillMaxWidth(),
            dragHandle = null
        ) {
            // The current mode from settings is passed in. A choice goes to
            // onConnectionModeSelected, and the content's close callback clears
            // showModeBottomSheet.
            SingboxModeSelectionSheetContent(
                settings.connectionMode,
                model::onConnectionModeSelected,
                { showModeBottomSheet = false },
                scope,
                modeSheetState
            )
        }
    }

    // Both confirmation sheets share connectionSheetState and the model. They differ only in which
    // flag they clear and which sheet Continue opens.
    if (showConnectionSheet) {
        ModalBottomSheet(
            onDismissRequest = { showConnectionSheet = false },
            sheetState = connectionSheetState,
            containerColor = Color.Transparent,
            sheetMaxWidth = if(isTablet) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            dragHandle = null
        ) {
            // Continue clears this flag and sets showSheet in the same callback, so the
            // confirmation leaves and the protocol sheet enters on the next recomposition.
            ConnectionSheetContent(
                model,
                onDismiss = { showConnectionSheet = false },
                onContinue = {
                    showConnectionSheet = false
                    showSheet = true
                }
            )
        }
    }

    if (showModeConnectionSheet) {
        ModalBottomSheet(
            onDismissRequest = { showModeConnectionSheet = false },
            sheetState = connectionSheetState,
            containerColor = Color.Transparent,
            sheetMaxWidth = if(isTablet) Dp.Unspecified else BottomSheetDefaults.SheetMaxWidth,
            dragHandle = null
        ) {
            // Continue here hands over to the mode sheet in the same way.
            ConnectionSheetContent(
                model,
                onDismiss = { showModeConnectionSheet = false },
                onContinue = {
                    showModeConnectionSheet = false
                    showModeBottomSheet = true
                }
            )
        }
    }

    // The unlock sheet is the only sheet here whose content can lead off this screen.
    if (showUnlockPopup) {
        ModalBottomSheet(
            onDismissRequest = { showUnlockPopup = false },
            sheetState = unlockSheetState,
            containerColor = Color.Transparent,
            dragHandle = null
        ) {
            // Upgrade clears the flag first, then navigates to the same paywall route as the
            // unlock card.
            UnlockPremiumSheetContent(
                onDismiss = { showUnlockPopup = false },
                onUpgrade = {
                    showUnlockPopup = false
                    onNavigate(Screen.onboarding_premium.route)
                }
            )
        }
    }

}

/**
 * A navigation row that takes a ready Painter instead of a drawable id, frames the image in a 40dp
 * circle and can show a subtitle. Otherwise it pads and mirrors like MenuSettingItem.
 */
@Composable
fun NavigationSettingItem(
    painter: Painter,
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit
) {
    val layoutDirection = LocalLayoutDirection.current
    val isRtl = layoutDirection == LayoutDirection.Rtl
    val isTablet = isTablet()

    // clickable sits before both paddings, so the whole padded row is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surfaceWhite)
            .clickable(onClick = onClick)
            .padding(
                start = 12.dp,
                end = 8.dp
            )
            .padding(
                vertical = if (isTablet)
                    18.dp
                else
                    12.dp
            ),

        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The circle uses the row's own surfaceWhite, so it adds space around the 32dp image
        // inside a 40dp box rather than a contrasting disc.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(LocalAppColors.current.surfaceWhite),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painter,
                contentDescription = title,
                modifier = Modifier.size(32.dp)
            )
        }

        // The texts take the spare width and are centred vertically as a block.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = title,
                color = LocalAppColors.current.textPrimaryAlt,
                style = SettingsTypography.bodySmall
            )
            // With a null subtitle the row shows only the title, with no 4dp gap below it.
            subtitle?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = it,
                    color = LocalAppColors.current.textSecondaryAlt,
                    style = SettingsTypography.headlineSmall
                )
            }
        }

        // scaleX of -1 mirrors the arrow when the layout is right-to-left.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.graphicsLayer { scaleX = if (isRtl) -1f else 1f },
            tint = LocalAppColors.current.iconPrimary
        )
    }
}

/**
 * A pill-shaped badge with a crown and a label. Its background is a fixed colour literal, not a
 * LocalAppColors value, so it does not change with the theme; the label uses the theme's inverted
 * text colour.
 */
@Composable
fun ProBadge() {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Color(0xFF2C2C2E))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_crown),
            contentDescription = "Pro",
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(3.dp))
        Text(
            text = stringResource(id = R.string.pro),
            color = LocalAppColors.current.textPrimaryInverted,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = InterFontFamily,
            lineHeight = 16.sp,
        )
    }
}

/**
 * Here content is an optional slot at the end of the header row, and extra fills the card body.
 */
@Composable
fun SettingsSection(
    title: String,
    content: @Composable() (() -> Unit)? = null,
    extra: @Composable ColumnScope.() -> Unit
) {
    // The header's bottom gap is 16dp on tablets and 12dp on phones.
    val isTablet = isTablet()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = if (isTablet)
                        16.dp
                    else
                        12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.textTertiary,
                style = SettingsTypography.labelSmall
            )
            // When content is null, the header row holds only the title, stretched by weight(1f).
            content?.let { it() }
        }
        // extra runs in the card's ColumnScope, so rows stack vertically inside the card. An
        // elevation of 0 keeps the section flat.
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = LocalAppColors.current.surfaceTertiary
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            extra()
        }
    }
}

@Composable
fun UnlockFeaturesCard(onClick: () -> Unit) {
    // A 1dp elevation lifts this card slightly, unlike section cards, which have no elevation.
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = LocalAppColors.current.surfaceWhite
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The tap area comes from UnlockFeaturesContent's clickable Row inside the card, not from
        // the card itself.
        UnlockFeaturesContent(onClick)
    }
}
