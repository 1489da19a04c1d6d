/*
 * Builds the speed-test screen in Compose, showing the test outcome and offering either a rerun or
 * a VPN connection. SpeedTestScreen collects state from the speed-test, connection and home view
 * models. It reports every VPN status change to the speed-test and home view models, keeps the
 * display awake during a test and stops the test when the lifecycle reaches ON_STOP. It then hands
 * plain values and callbacks to the stateless SpeedTestContent. That layout stacks ShieldHeader,
 * SecurityBanner (once a run has ended), the SpeedTestResults grid of StatItem cells and a
 * StartTestButtonRow pinned to the bottom. The test status (TESTING, LOADING_SERVERS, FINISHED or
 * ERROR) and the security level decide every icon, placeholder and button shown.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.WindowManager
import alnolia.AppFontFamily
import alnolia.AppTypography
import alnolia.LocalAppColors
import alnolia.R
import alnolia.SpeedTestUiState
import alnolia.VpnConnector
import alnolia.appContext
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.home.HomeViewModel
import com.melmeza.vpnsdk.model.VPNStatus
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import java.text.DecimalFormat

/**
 * Bottom action area, with two layouts chosen from the status and security level. A RISK result
 * shows a connect button plus a rerun button. Every other state shows a single start button that
 * turns into a spinner while busy.
 */
@Composable
fun StartTestButtonRow(
    modifier: Modifier,
    uiState: SpeedTestUiState,
    onStartTest: () -> Unit,
    onCancelTest: () -> Unit
) {
    // LOADING_SERVERS counts as busy here, while ShieldHeader and SpeedTestResults check only
    // TESTING. So the start button is already disabled while servers are loading.
    val isTesting =
        uiState.status == TestStatus.TESTING || uiState.status == TestStatus.LOADING_SERVERS
    // ERROR is grouped with FINISHED, so a failed run that still carries a RISK level gets the
    // two-button layout.
    val isFinished =
        uiState.status == TestStatus.FINISHED || uiState.status == TestStatus.ERROR
    val isRisk = isFinished && uiState.securityLevel == SecurityLevel.RISK

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // In the risk state the filled button ("Fix this") runs onCancelTest, which SpeedTestContent
        // wires to onConnectVpn, so it starts a VPN connection. The outlined button below it runs
        // the test again.
        if (isRisk) {
            Button(
                onClick = onCancelTest,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAppColors.current.buttonBackground
                )
            ) {
                Text(text = stringResource(R.string.fix_this))
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
            )
            OutlinedButton(
                onClick = onStartTest,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(1.dp, LocalAppColors.current.buttonBorder)
            ) {
                Text(text = stringResource(R.string.start_test))
            }
        } else {
            // Disabling the button while busy keeps a second startTest call from being issued
            // during a run. The disabled container is drawn white.
            Button(
                onClick = onStartTest,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !isTesting,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAppColors.current.buttonBackground,
                    disabledContainerColor = Color.White
                )
            ) {
                // The busy and finished status sets do not overlap, so the spinner shows exactly
                // when isTesting is true. For example, LOADING_SERVERS shows the spinner, and
                // FINISHED shows the label again.
                if (isTesting && !isFinished) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(text = stringResource(R.string.start_test))
                }
            }
        }
    }
}

/**
 * Card with a 96dp shield, the server line and, during TESTING only, a small spinner.
 */
@Composable
fun ShieldHeader(
    uiState: SpeedTestUiState,
    selectedServerIp: String,
    connectedServer: String,
    isConnected: Boolean,
    isConnecting: Boolean
) {
    val isTesting = uiState.status == TestStatus.TESTING
    val isFinished = uiState.status == TestStatus.FINISHED || uiState.status == TestStatus.ERROR
    // Until a run ends, the neutral shield is always used. Afterwards RISK gives the red shield,
    // SECURE gives the blue one, and any other level falls back to neutral.
    val shieldRes = if (!isFinished) {
        R.drawable.ic_speed_test_shield
    } else {
        when (uiState.securityLevel) {
            SecurityLevel.RISK -> R.drawable.ic_speed_test_shield_red
            SecurityLevel.SECURE -> R.drawable.ic_speed_test_shield_blue
            else -> R.drawable.ic_speed_test_shield
        }
    }

    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(shieldRes),
                contentDescription = null,
                modifier = Modifier.size(96.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // When connected, this shows the text SpeedTestScreen builds from the selected server,
            // such as "DE-1, Berlin". Otherwise it shows the selected server IP from the home UI
            // state, trimmed to one line with an ellipsis.
            Text(
                text = if (isConnected) connectedServer else selectedServerIp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.SemiBold
            )
            if (isTesting) {
                Spacer(modifier = Modifier.height(8.dp))
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            }
        }
    }
}

/**
 * Stateful entry point that wires the three view models and the Android window and lifecycle to
 * the stateless SpeedTestContent.
 */
@Composable
fun SpeedTestScreen(
    onNavigateBack: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    homeViewModel: HomeViewModel = viewModel(),
    speedTestViewModel: SpeedTestViewModel = viewModel()
) {
    // Checked once: without an application context the network is assumed to be available
    val isInternetAvailable = remember {
        val context = appContext
        // A missing application context is treated as online, so the rest of the check runs only
        // when a context exists.
        if (context == null) {
            true
        } else {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            // Either no active network or no capabilities for it gives false. Otherwise the result
            // is whether the network reports NET_CAPABILITY_INTERNET. The remember block has no
            // keys, so a later network change is not reflected while the screen stays composed.
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null) {
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                } else {
                    false
                }
            } else {
                false
            }
        }
    }
    val uiState by speedTestViewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val connectionStatus by connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    val homeUiState by homeViewModel.uiState.collectAsStateWithLifecycle()
    val vpnConnector = VpnConnector()

    val isConnected = connectionStatus == VPNStatus.Connected
    val selectedServer by connectionViewModel.selectedServer.collectAsStateWithLifecycle()
    homeViewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // Keyed on both the server and the status, so the home view model is told about the pair
    // together whenever either one changes.
    LaunchedEffect(selectedServer, connectionStatus) {
        homeViewModel.onConnectionChanged(connectionStatus, selectedServer)
    }

    // The server text is filled in only while the status is Connected. Otherwise it stays an empty
    // string, and ShieldHeader shows selectedServerIp instead.
    val connectedServerText = if (isConnected) {
        "${selectedServer?.ipName}, ${selectedServer?.serverCity}"
    } else ""

    // Every VPN status change is forwarded to the speed-test view model, which can then update its
    // state to match the connection.
    LaunchedEffect(connectionStatus) {
        speedTestViewModel.onVpnStatusChanged(connectionStatus)
    }

    // A Unit key runs this once per entry into composition, so the selected server is loaded when
    // the screen opens.
    LaunchedEffect(Unit) {
        homeViewModel.loadSelectedServer()
    }

    // Keeps the screen awake while a test is running
    DisposableEffect(uiState.status) {
        // The window is reached only when the context is an Activity; for any other context the
        // flag calls are skipped. Because the effect is keyed on status, each change disposes it
        // (clearing the flag) before rerunning. So the flag is held only while the status is
        // TESTING, and it is cleared when the screen leaves composition.
        val window = (context as? Activity)?.window
        if (uiState.status == TestStatus.TESTING) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    DisposableEffect(lifecycleOwner) {
        // Stopping the test at ON_STOP ends a run when the screen is no longer visible. The
        // observer is removed when the effect is disposed or the lifecycle owner changes, so a
        // stale owner does not keep calling stopTest.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                speedTestViewModel.stopTest()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The connect lambda runs in rememberCoroutineScope, so its coroutine is cancelled if the
    // screen leaves composition. It captures connectionStatus and homeUiState from the composition
    // that created it.
    SpeedTestContent(
        uiState = uiState,
        onStartSpeedTest = speedTestViewModel::startTest,
        onNavigateBack = onNavigateBack,
        onConnectVpn = {
            scope.launch {
                vpnConnector.connect(context, connectionViewModel, homeViewModel, connectionStatus, homeUiState)
            }
        },
        connectionStatus = connectionStatus,
        selectedServerIp = homeUiState.selectedServerIp,
        connectedServer = connectedServerText,
        isConnected = isConnected,
        isConnecting = isInternetAvailable
    )
}

/**
 * Stateless layout: a scrollable column of header, banner and results, with the button row
 * overlaid at the bottom of the same Box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpeedTestContent(
    uiState: SpeedTestUiState,
    onStartSpeedTest: () -> Unit,
    onNavigateBack: () -> Unit,
    onConnectVpn: () -> Unit,
    connectionStatus: VPNStatus,
    selectedServerIp: String,
    connectedServer: String,
    isConnected: Boolean,
    isConnecting: Boolean
) {
    val isFinished = uiState.status == TestStatus.FINISHED || uiState.status == TestStatus.ERROR
    val isRisk = isFinished && uiState.securityLevel == SecurityLevel.RISK
    // Room kept free for the bottom buttons (two buttons when at risk)
    val contentBottomPadding = if (isRisk) 132.dp else 80.dp
    val isDarkTheme = isSystemInDarkTheme()
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = stringResource(R.string.speed_test)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = if (isDarkTheme) Color.White else Color.Black
                        )
                    }
                }
            )
        },
        containerColor = LocalAppColors.current.background
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The bottom padding makes the scroll range long enough that the last results can be
            // moved above the buttons drawn over the Box's bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = contentBottomPadding)
            ) {
                ShieldHeader(uiState, selectedServerIp, connectedServer, isConnected, isConnecting)

                Spacer(modifier = Modifier.height(12.dp))

                // Security status
                if (isFinished) {
                    // The banner appears only after FINISHED or ERROR. In that case it sits
                    // directly on top of the results grid with no spacer between them.
                    SecurityBanner(uiState.securityLevel)
                }

                // Results
                SpeedTestResults(uiState)
            }

            // Bottom buttons
            StartTestButtonRow(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                uiState = uiState,
                onStartTest = onStartSpeedTest,
                onCancelTest = onConnectVpn
            )
        }
    }
}

/**
 * One result cell: an icon and label on one line, with the value below it.
 */
@Composable
fun StatItem(
    modifier: Modifier = Modifier,
    icon: Painter,
    label: String,
    value: String,
    valueColor: Color = Color.Unspecified,
    unitColor: Color = LocalAppColors.current.unitText
) {
    Box(modifier = modifier.padding(12.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = icon, contentDescription = label, modifier = Modifier.size(20.dp))
                Text(text = label, color = LocalAppColors.current.labelText, style = AppTypography.statLabel)
            }
            // A trailing unit is drawn smaller and in its own color
            val unit = listOf("Mbps", "ms", "mbps").firstOrNull { value.endsWith(it, ignoreCase = true) }
            // For example, "12 MS" matches "ms" ignoring case and renders as "12 ms", because the
            // list entry is appended rather than the original text. "1,024.50 Mbps" matches "Mbps"
            // first. Values such as "---" or "N/A" match nothing and are shown unchanged.
            val displayValue = if (unit != null) {
                buildAnnotatedString {
                    // dropLast removes the unit by its length, and trim then removes the space
                    // that preceded it. Exactly one space is added back, so "5.00   Mbps" still
                    // renders as "5.00 Mbps".
                    append(value.dropLast(unit.length).trim())
                    append(" ")
                    withStyle(SpanStyle(color = unitColor, fontSize = 13.sp)) {
                        append(unit)
                    }
                }
            } else {
                buildAnnotatedString {
                    append(value)
                }
            }
            // The 28dp start padding equals the 20dp icon plus the 8dp row spacing, which lines
            // the value up under the label text.
            Text(
                text = displayValue,
                modifier = Modifier.padding(start = 28.dp),
                color = LocalAppColors.current.valueText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Two-by-two grid of security, ping, download and upload cells, separated by 2dp dividers.
 */
@Composable
fun SpeedTestResults(uiState: SpeedTestUiState) {
    // The pattern groups thousands and keeps exactly two decimals, using the default locale's
    // symbols: 1234.5 becomes "1,234.50" and 0.0 becomes "0.00". remember keeps one formatter
    // across recompositions.
    val df = remember { DecimalFormat("#,##0.00") }
    val isTesting = uiState.status == TestStatus.TESTING
    val isFinished = uiState.status == TestStatus.FINISHED || uiState.status == TestStatus.ERROR

    // Follows the same rule as the shield in ShieldHeader: the neutral icon until a run ends, then
    // RISK, SECURE or neutral.
    val securityIcon = if (isFinished) {
        when (uiState.securityLevel) {
            SecurityLevel.RISK -> R.drawable.icon_shield_risk
            SecurityLevel.SECURE -> R.drawable.icon_shield_safe
            else -> R.drawable.icon_shield_init
        }
    } else {
        R.drawable.icon_shield_init
    }

    // During TESTING every cell shows "---". Only the security cell has a separate idle text
    // ("N/A"); ping and speeds show whatever uiState holds even before a run. LOADING_SERVERS is
    // not TESTING here, so those values stay visible while servers load.
    val securityValue = if (isTesting) "---" else if (isFinished) uiState.securityText else "N/A"
    val pingValue = if (isTesting) "---" else "${uiState.ping} MS"
    val downloadValue = if (isTesting) "---" else df.format(uiState.downloadSpeed) + " Mbps"
    val uploadValue = if (isTesting) "---" else df.format(uiState.uploadSpeed) + " Mbps"

    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(colors.background)
    ) {
        // IntrinsicSize.Min sizes the row to its taller cell, which gives the vertical divider's
        // fillMaxHeight a bounded height to fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // Security
            StatItem(
                modifier = Modifier.weight(1f),
                icon = painterResource(id = securityIcon),
                label = stringResource(id = R.string.security),
                value = securityValue
            )

            VerticalDivider(modifier = Modifier.fillMaxHeight(), thickness = 2.dp, color = colors.divider)

            // Ping
            StatItem(
                modifier = Modifier.weight(1f),
                icon = painterResource(id = R.drawable.ic_home_ping),
                label = stringResource(id = R.string.ping),
                value = pingValue
            )
        }

        // Separates the security and ping row from the download and upload row.
        HorizontalDivider(thickness = 2.dp, color = colors.divider)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // Download
            StatItem(
                modifier = Modifier.weight(1f),
                icon = painterResource(id = R.drawable.ic_download),
                label = stringResource(id = R.string.download),
                value = downloadValue,
                valueColor = colors.downloadValue
            )

            VerticalDivider(modifier = Modifier.fillMaxHeight(), thickness = 2.dp, color = colors.divider)

            // Upload
            StatItem(
                modifier = Modifier.weight(1f),
                icon = painterResource(id = R.drawable.ic_upload_speed_test),
                label = stringResource(id = R.string.upload),
                value = uploadValue,
                valueColor = colors.uploadValue
            )
        }
    }
}

/**
 * Full-width banner with a gradient and a message. Only SECURE gives the secure colors and text;
 * every other level, not just RISK, gets the risk version.
 */
@Composable
fun SecurityBanner(level: SecurityLevel) {
    val isSecure = level == SecurityLevel.SECURE
    // The gradient runs from the level's start color into the shared divider color, so its right
    // edge matches the grid dividers below.
    val gradient = if (isSecure) {
        Modifier.background(
            Brush.horizontalGradient(
                listOf(LocalAppColors.current.secureGradientStart, LocalAppColors.current.divider)
            )
        )
    } else {
        Modifier.background(
            Brush.horizontalGradient(
                listOf(LocalAppColors.current.riskGradientStart, LocalAppColors.current.divider)
            )
        )
    }
    val textColor = if (isSecure) LocalAppColors.current.secureText else LocalAppColors.current.riskText
    val text = if (isSecure) stringResource(R.string.your_connection_is_private_and_secure) else stringResource(R.string.security_is_at_risk_please_connect_vpn)
    val shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
    // The Surface is transparent so that the gradient applied through the modifier is what shows.
    // Only the top corners are rounded, which lets the banner sit flush on the results grid that
    // follows.
    Surface(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
            .then(gradient),
        shape = shape,
        color = Color.Transparent
    ) {
        Text(
            text = text,
            color = textColor,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        )
    }
}
