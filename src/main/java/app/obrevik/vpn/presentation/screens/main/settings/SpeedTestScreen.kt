/*
 * Runs a Wi-Fi security and speed test screen in Compose. SpeedTestScreen collects state from
 * three view models, keeps the shown IP address current, refreshes the security status when the
 * VPN connects or disconnects, and cancels a running test when the screen is paused. It then
 * passes plain values to SpeedTestScreenContent, which stacks MainTestCard, StatusBanner and
 * StatsGrid in a scrolling column and overlays BottomButtons at the bottom. Every section reads
 * the same SpeedTestUiState, branching on its status (TESTING, LOADING_SERVERS, FINISHED, ERROR)
 * and on its securityLevel. Button taps go back up as callbacks that start a test or call the home
 * view model's connect method.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.widget.Toast
import alnolia.ConnectivityObserver
import alnolia.LocalAppColors
import alnolia.SettingsTypography
import alnolia.UserDefaults
import alnolia.SpeedTestUiState
import alnolia.InterFontFamily
import alnolia.ViewModelFactory
import alnolia.isTablet
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.home.HomeViewModel
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VPNStatus
import java.text.DecimalFormat
import kotlinx.coroutines.delay

/**
 * Header card with a shield icon, a one-line status message, and a "tap to scan" hint. The icon
 * and the hint both change only once a test is finished or has failed; before that the plain
 * shield and the prompt text are shown.
 */
@Composable
fun MainTestCard(
    uiState: SpeedTestUiState,
    selectedServerIp: String,
    connectedServer: String,
    isConnected: Boolean,
    isInitial: Boolean,
) {

    val isTesting = uiState.status == TestStatus.TESTING
    val isFinished = uiState.status == TestStatus.FINISHED
    val isError = uiState.status == TestStatus.ERROR
    // ERROR counts as done, so a failed test still picks its shield from securityLevel instead of
    // falling back to the plain shield.
    val isDone = isFinished || isError

    // Example: status FINISHED with level RISK gives the red shield, while status TESTING gives
    // the plain shield whatever the level is.
    val cardIcon = when {
        isDone -> {
            when (uiState.securityLevel) {
                SecurityLevel.SECURE -> R.drawable.ic_speed_test_shield_blue
                SecurityLevel.RISK -> R.drawable.ic_speed_test_shield_red
                else -> R.drawable.ic_speed_test_shield
            }
        }
        else -> R.drawable.ic_speed_test_shield
    }

    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = null
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 0.dp)
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(id = cardIcon),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp)
                    )
                    // Overlay drawn on top of the 48dp shield in the same Box. It is visible while
                    // testing and after a result, and fades out faster (150 ms) than it fades in.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isTesting || isDone,
                        enter = fadeIn(),
                        exit = fadeOut(animationSpec = androidx.compose.animation.core.tween(150))
                    ) {
                        // The 1.4x scale enlarges the wave and the error mark beyond the layout
                        // size they are given.
                        Box(
                            modifier = Modifier.scale(1.4f),
                            contentAlignment = Alignment.Center
                        ) {
                            AnimatedContent(
                                targetState = uiState.status,
                                transitionSpec = {
                                    fadeIn() togetherWith
                                            fadeOut(
                                                animationSpec = androidx.compose.animation.core.tween(
                                                    150
                                                )
                                            )
                                }
                            ) { status ->

                                when (status) {

                                    // LOADING_SERVERS shares the testing visuals, so a status
                                    // change between those two values does not trigger a new
                                    // crossfade inside the branch.
                                    TestStatus.TESTING,
                                    TestStatus.LOADING_SERVERS -> {

                                        Box(contentAlignment = Alignment.Center) {

                                            WaveScanAnimationView(
                                                modifier = Modifier.fillMaxSize(),
                                                isAnimating = true
                                            )

                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_speedtest),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .size(22.dp)
                                                    .scale(0.75f),
                                                tint = LocalAppColors.current.utilityBrine
                                            )
                                        }
                                    }

                                    // FINISHED falls through to the empty else below, so after a
                                    // successful test only the result-coloured shield shows, with
                                    // nothing drawn over it.
                                    TestStatus.ERROR -> {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_xion),
                                            contentDescription = null,
                                            tint = LocalAppColors.current.utilityRaven,
                                            modifier = Modifier.size(24.dp)
                                        )
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }
                }

                // Crossfades the message whenever status changes, so the text does not jump when a
                // test starts or ends.
                AnimatedContent(
                    targetState = uiState.status,
                )
                { status ->

                    val text = when (status) {

                        TestStatus.TESTING -> stringResource(R.string.testing)
                        // Only FINISHED shows a result. SECURE uses securityText from the state as
                        // written, and the other levels use fixed strings. ERROR and idle states
                        // both fall to the prompt in the else branch.
                        TestStatus.FINISHED -> {
                            when (uiState.securityLevel) {
                                SecurityLevel.SECURE -> uiState.securityText
                                SecurityLevel.RISK -> stringResource(R.string.wifi_security_at_risk)
                                else -> stringResource(R.string.wi_fi_security_risk_unknown)
                            }
                        }
                        else -> stringResource(R.string.stay_protected_run_a_test_to_check_for_security_threats)
                    }

                    Text(
                        text = text,
                        style = MaterialTheme.typography.headlineSmall.copy(
                            fontSize = 14.sp,
                            color = LocalAppColors.current.textPrimaryAlt
                        ),
                    )
                }
            }

            // Shown only when a completed or failed test reports RISK. It matches the rule
            // BottomButtons uses to add its "fix this" button.
            AnimatedVisibility(
                visible = (isDone || isError) && uiState.securityLevel == SecurityLevel.RISK,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                Text(
                    text = stringResource(R.string.tap_to_scan),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 12.sp,
                        color = LocalAppColors.current.utilityAmber
                    ),
                    modifier = Modifier
                        .padding(top = 4.dp, start = 14.dp)
                )
            }
        }
    }
}


/**
 * Entry point that wires the view models to the stateless content. The defaulted view models come
 * from viewModel(), so they are scoped to the nearest ViewModelStoreOwner and keep the same
 * instance across recompositions.
 */
@Composable
fun SpeedTestScreen(
    onNavigateBack: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    homeViewModel: app.obrevik.vpn.presentation.screens.main.home.HomeViewModel = viewModel(factory = ViewModelFactory()),
    viewModel: SpeedTestViewModel = viewModel(factory = ViewModelFactory())
) {

    val uiState by viewModel.uiState.collectAsState()
    val connectionStatus by connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    val homeUiState by homeViewModel.uiState.collectAsStateWithLifecycle()
    val speedTestFormatter = UserDefaults()
    // Computed again on each recomposition from the collected VPN status. It drives both the
    // server label and the isConnected flag passed to the content.
    val isVpnConnected = connectionStatus == VPNStatus.Connected
    val selectedServer by connectionViewModel.selectedServer.collectAsStateWithLifecycle()
    homeViewModel.uiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // remember means connectivity is read once, on first composition, and does not update while
    // the screen stays composed.
    val isConnected = remember { ConnectivityObserver.isConnected() }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on both server and status, so the effect restarts when either one changes. A public IP
    // lookup still in flight from the previous run is cancelled.
    LaunchedEffect(selectedServer, connectionStatus) {
        if (connectionStatus == com.melmeza.vpnsdk.model.VPNStatus.Connected) {
            val ip = selectedServer?.ip?.substringBefore(":") ?: "0.0.0.0"
            homeViewModel.updateSelectedServerIp(ip)
        } else {
            // When not connected, the device's public IP is fetched from the SDK. A null or empty
            // result leaves both the shown IP and the saved last-known IP unchanged.
            com.melmeza.vpnsdk.MelmezaSDK.getPublicIpSuspended()?.let { ip ->
                if (ip.isNotEmpty()) {
                    homeViewModel.updateSelectedServerIp(ip)
                    UserDefaults().saveLastKnownIp(ip)
                }
            }
        }
    }

    // Kotlin string templates print null fields as "null", so a connected state with a partly
    // filled server gives text such as "null, Paris".
    val connectedServer = if (isVpnConnected) {
        "${selectedServer?.ipName}, ${selectedServer?.serverCity}"
    } else {
        ""
    }

    // Statuses other than Connected and Disconnected (for example Connecting) do not refresh the
    // security status. If the status changes during the 500 ms delay, the effect is cancelled and
    // the refresh for the old status never runs.
    LaunchedEffect(connectionStatus) {
        if (connectionStatus == VPNStatus.Connected) {
            delay(500)
            viewModel.updateSecurityStatus()
        } else if (connectionStatus == VPNStatus.Disconnected) {
            viewModel.updateSecurityStatus()
        }
    }

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        homeViewModel.onUserInitiatedConnect()
        homeViewModel.loadRecentServers()
    }

    // Keyed on status, so the toast appears once each time the status moves to ERROR. A second
    // error with no status change between them shows no new toast.
    LaunchedEffect(uiState.status) {
        if (uiState.status == TestStatus.ERROR) {
            // Falls back to the generic resource string when the state carries no error message.
            val msg = uiState.errorMessage ?: context.getString(R.string.something_went_wrong)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    // Only ON_PAUSE is handled, so a test running when the app goes to the background is cancelled
    // and is not resumed on return.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.cancelSpeedTest()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer here, and again when lifecycleOwner changes, keeps a stale
        // lifecycle from holding a reference to the view model.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }


    // The start callback always calls loadServers(true). The selected IP shown comes from the home
    // view model's state that the effect above keeps updated.
    SpeedTestScreenContent(
        uiState,
        onStartSpeedTest = { viewModel.loadServers(true) },
        onNavigateBack = { onNavigateBack() },
        onConnectVpn =  {homeViewModel.onUserInitiatedConnect()},
        connectionStatus = connectionStatus,
        selectedServerIp = homeUiState.selectedIp,
        connectedServer = connectedServer,
        isConnected = isVpnConnected,
        isInitiallyConnected = isConnected
    )
}

/**
 * Stateless layout: a scrolling column of cards with the bottom buttons laid over the lower edge
 * of the same Box.
 */
@Composable
fun SpeedTestScreenContent(
    uiState: SpeedTestUiState,
    onStartSpeedTest: () -> Unit,
    onNavigateBack: () -> Unit,
    onConnectVpn: () -> Unit,
    connectionStatus: VPNStatus,
    selectedServerIp: String,
    connectedServer: String,
    isConnected: Boolean,
    isInitiallyConnected: Boolean
) {
    val isFinished = uiState.status == TestStatus.FINISHED
    val isError = uiState.status == TestStatus.ERROR
    // Room is kept so the last scrolled content can move clear of the overlaid buttons. Two
    // buttons plus their spacing take 48 + 8 + 4 + 8 + 48 = 116dp, so the RISK result gets 132dp.
    // A single 48dp button gets 80dp.
    val bottomPadding = if (isFinished || isError) {
        if (uiState.securityLevel == SecurityLevel.RISK) 132.dp else 80.dp
    } else {
        80.dp
    }

    val isTablet = isTablet()
    val scaffoldBackgroundColor = LocalAppColors.current.surfacePrimary

    Scaffold(
        topBar = {
            SpeedTestTopBar(
                onClose = onNavigateBack,
                isTablet = isTablet
            )
        },
        containerColor = scaffoldBackgroundColor
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // Padding added after verticalScroll is inside the scrolled content. This means the
            // 16dp inset and the bottom room scroll with the cards instead of shrinking the
            // viewport.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
                    .padding(bottom = bottomPadding),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {

                // Inner column keeps the banner directly under the card, so the parent's 10dp
                // spacing does not apply between them. The banner's own Spacer gives that gap
                // instead.
                Column {
                    MainTestCard(
                        uiState = uiState,
                        selectedServerIp = selectedServerIp,
                        connectedServer = connectedServer,
                        isConnected = isConnected,
                        isInitial = isInitiallyConnected
                    )
                    // Status banner below the main test card
                    AnimatedVisibility(
                        visible = (isFinished || isError) && uiState.securityLevel != SecurityLevel.UNKNOWN,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Wrapping the Spacer inside the AnimatedVisibility lets the 10dp gap
                        // appear and disappear together with the banner.
                        Column(modifier = Modifier.padding(horizontal = 0.dp)) {
                            Spacer(modifier = Modifier.height(10.dp))
                            StatusBanner(level = uiState.securityLevel)
                        }
                    }
                }

                StatsGrid(uiState)

                // While the VPN is connecting, a loader takes 80% of the height below the stats,
                // and the bottom buttons below are not drawn.
                if (connectionStatus == VPNStatus.Connecting) {
                    RandomLoaderWithFact(modifier = Modifier.fillMaxHeight(0.8f))
                }
            }

            if (connectionStatus != VPNStatus.Connecting) {
                BottomButtons(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    uiState = uiState,
                    onStartSpeedTest = onStartSpeedTest,
                    onConnectVpn = onConnectVpn
                )
            }
        }
    }
}

/**
 * Action area with two layouts. After a RISK result it shows a "fix this" button that calls the
 * connect callback plus an outlined rerun button. In every other state it shows one start or rerun
 * button.
 */
@Composable
fun BottomButtons(
    modifier: Modifier = Modifier,
    uiState: SpeedTestUiState,
    onStartSpeedTest: () -> Unit,
    onConnectVpn: () -> Unit
) {
    // Unlike the card and the grid, this flag also counts LOADING_SERVERS, so the single button is
    // disabled from the moment servers start loading.
    val isTesting = uiState.status == TestStatus.TESTING || uiState.status == TestStatus.LOADING_SERVERS
    val isFinished = uiState.status == TestStatus.FINISHED
    val isError = uiState.status == TestStatus.ERROR
    val isDone = isFinished || isError

    val showUpgradeButton = isDone && uiState.securityLevel == SecurityLevel.RISK

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {

        if (showUpgradeButton) {
            // Solid button
            Button(
                onClick = onConnectVpn,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAppColors.current.surfaceNeutralGradientLight
                )
            ) {
                Text(
                    text = stringResource(R.string.fix_this),
                    style = androidx.compose.ui.text.TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }

            Spacer(modifier = Modifier.fillMaxWidth().height(4.dp))

            OutlinedButton(
                onClick = onStartSpeedTest,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(1.dp, LocalAppColors.current.borderPrimary)
            ) {
                Text(
                    text = stringResource(R.string.rerun_speedtest),
                    style = androidx.compose.ui.text.TextStyle(
                        fontSize = 15.sp,
                        color = LocalAppColors.current.textPrimary,
                        fontWeight = FontWeight.SemiBold
                    ),
                )
            }
        } else {
            // While disabled, the container turns white, which is the colour set for
            // disabledContainerColor.
            Button(
                onClick = onStartSpeedTest,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !isTesting,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAppColors.current.surfaceNeutralGradientLight,
                    disabledContainerColor = Color.White
                ),
            ) {
                // Example: LOADING_SERVERS is neither done nor TESTING, so the button reads
                // "start" but stays disabled. TESTING reads "testing", and FINISHED or ERROR reads
                // "rerun".
                Text(
                    text = when {
                        isDone -> stringResource(R.string.rerun_speedtest)
                        uiState.status == TestStatus.TESTING -> stringResource(R.string.testing)
                        else -> stringResource(R.string.start_speedtest)
                    },
                    style = androidx.compose.ui.text.TextStyle(
                        color = LocalAppColors.current.textOnPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                )
            }
        }
    }
}

/**
 * One grid cell: an icon with a label, and under it a value whose trailing unit is drawn smaller
 * and in unitColor.
 */
@Composable
private fun StatItem(
    modifier: Modifier = Modifier,
    painter: Painter,
    label: String,
    value: String,
    valueColor: Color = Color.Black,
    unitColor: Color = LocalAppColors.current.textTertiary
) {
    Box(
        modifier = modifier.padding(12.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painter,
                    contentDescription = label,
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = label,
                    style = SettingsTypography.headlineSmall,
                    color = LocalAppColors.current.textSecondaryAlt,
                )
            }
            // Matching ignores case, and the list is checked in order, so "Mbps" is tried before
            // "ms".
            val knownUnits = listOf("Mbps", "ms", "mbps")
            val unit = knownUnits.firstOrNull { value.endsWith(it, ignoreCase = true) }

            val annotatedValue = if (unit != null) {
                // Example: "12 MS" matches "ms" ignoring case. Dropping two characters and
                // trimming gives "12", which is rebuilt as "12 ms", because the list entry
                // replaces the original casing. "---" and "N/A" match no unit and are shown as
                // they are.
                val number = value.dropLast(unit.length).trim()
                buildAnnotatedString {
                    append(number)
                    append(" ")
                    pushStyle(SpanStyle(color = unitColor, fontSize = 13.sp))
                    append(unit)
                    pop()
                }
            } else {
                buildAnnotatedString { append(value) }
            }

            Text(
                text = annotatedValue,
                modifier = Modifier.padding(start = 28.dp),
                color = LocalAppColors.current.textPrimaryAlt,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = InterFontFamily,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Two-by-two grid of security, ping, download and upload. Each value is turned into text here and
 * handed to StatItem.
 */
@Composable
fun StatsGrid(uiState: SpeedTestUiState) {
    // Remembered so the formatter is not rebuilt on each recomposition. It always shows two
    // decimals and groups thousands. Example: 1234.5 becomes "1,234.50" with an English default
    // locale.
    val decimalFormat = remember { DecimalFormat("#,##0.00") }

    val isTesting = uiState.status == TestStatus.TESTING
    val isFinished = uiState.status == TestStatus.FINISHED
    val isError = uiState.status == TestStatus.ERROR
    val isDone = isFinished || isError

    // Same rule as the card icon: the result icon appears only after FINISHED or ERROR, and before
    // that the initial shield is shown.
    val securityIcon = if (isDone) {
        when (uiState.securityLevel) {
            SecurityLevel.SECURE -> R.drawable.icon_shield_safe
            SecurityLevel.RISK -> R.drawable.icon_shield_risk
            else -> R.drawable.icon_shield_init
        }
    } else {
        R.drawable.icon_shield_init
    }

    // Only TESTING hides values behind "---". The security label shows "N/A" before any result.
    // Ping, download and upload show the current state numbers in every state other than TESTING.
    val securityLabel = if (isTesting) "---" else if (isDone) uiState.securityText else "N/A"
    val pingValue = if (isTesting) "---" else "${uiState.latencyMs} MS"
    val downloadValue = if (isTesting) "---" else "${decimalFormat.format(uiState.downloadSpeedMbps)} Mbps"
    val uploadValue = if (isTesting) "---" else "${decimalFormat.format(uiState.uploadSpeedMbps)} Mbps"

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(LocalAppColors.current.surfacePrimary),
        verticalArrangement = Arrangement.Top
    ) {

        // IntrinsicSize.Min sizes the row to its tallest cell, so the fillMaxHeight divider spans
        // the full row and not zero height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            StatItem(
                modifier = Modifier.weight(1f),
                painter = painterResource(id = securityIcon),
                label = stringResource(R.string.security),
                value = securityLabel
            )
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight(),
                thickness = 2.dp,
                color = LocalAppColors.current.surfaceWhite
            )
            StatItem(
                modifier = Modifier.weight(1f),
                painter = painterResource(id = R.drawable.ic_home_ping),
                label = stringResource(R.string.ping),
                value = pingValue
            )
        }

        HorizontalDivider(modifier = Modifier, thickness = 2.dp, color = LocalAppColors.current.surfaceWhite)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            StatItem(
                modifier = Modifier.weight(1f),
                painter = painterResource(id = R.drawable.ic_download),
                label = stringResource(R.string.download),
                value = downloadValue,
                valueColor = LocalAppColors.current.textColorGreen
            )
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight(),
                thickness = 2.dp,
                color = LocalAppColors.current.surfaceWhite
            )
            StatItem(
                modifier = Modifier.weight(1f),
                painter = painterResource(id = R.drawable.ic_upload_speed_test),
                label = stringResource(R.string.upload),
                value = uploadValue,
                valueColor = LocalAppColors.current.textColorOrange
            )
        }
    }
}

/**
 * Gradient banner under the card. SECURE gets the blue reassurance text, and every other level
 * gets the red "connect VPN" text. The caller in SpeedTestScreenContent hides it for UNKNOWN.
 */
@Composable
fun StatusBanner(level: SecurityLevel) {
    val isSecure = level == SecurityLevel.SECURE

    val gradientColors = if (isSecure) {
        listOf(
            LocalAppColors.current.blue50,
            LocalAppColors.current.surfaceWhite
        )
    } else {
        listOf(
            LocalAppColors.current.gradientColor1,
            LocalAppColors.current.surfaceWhite
        )
    }

    val textColor = if (isSecure) LocalAppColors.current.textBluePrimary else LocalAppColors.current.textRedPrimary
    val text = if (isSecure) {
        stringResource(R.string.your_connection_is_private_and_secure)
    } else {
        stringResource(R.string.security_is_at_risk_please_connect_vpn)
    }

    // Clipping comes before the background so the gradient follows the rounded top corners. The
    // Surface colour is transparent so the gradient drawn underneath stays visible.
    Surface(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
            .background(brush = Brush.verticalGradient(colors = gradientColors)),
        shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp),
        color = Color.Transparent
    ) {
        Text(
            text = text,
            color = textColor
        )
    }
}
