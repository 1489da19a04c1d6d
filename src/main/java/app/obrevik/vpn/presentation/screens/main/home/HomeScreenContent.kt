/*
 * Draws the home screen from state it receives as parameters, holding none of its own and sending
 * every tap back through a callback. HomeScreenContent stacks, top to bottom, the status title,
 * the selected server, the connect button, speeds and ping while connected, the recent-server
 * list, a more-servers button and an optional banner. shouldShowBanner computes the flag the
 * caller passes as showBanner. Both sheet composables fill ExpiredaAndAdServerDialog and report
 * the chosen plan to onUpgradeToPremium as an Int: 0 from PremiumSheetContent, and 0 or 1 from
 * HomeServerSheetContent depending on isLoyal.
 */
package app.obrevik.vpn.presentation.screens.main.home

import android.content.Context
import alnolia.ExpiredaAndAdServerDialog
import alnolia.UserDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.home.components.ServerList
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.model.VpnState

/**
 * The home screen's body, with the parameters HomeScreen passes (the decompiled alnolia HomeContent
 * lays the same screen out): the connection state and its server and IP, the connect button, the
 * speeds and ping while connected, the recent servers, and the banner ad for free users.
 */
@Composable
fun HomeScreenContent(
    pingMap: Map<Int, String>,
    onToggleFavorite: (VpnServer, Boolean) -> Unit,
    onPingServer: (VpnServer) -> Unit,
    connectionStatus: VPNStatus,
    recentServers: List<VpnServer>,
    vpnState: VpnState?,
    snackbarHostState: SnackbarHostState,
    onConnectClick: () -> Unit,
    onMoreServersClick: () -> Unit,
    onServerClick: (VpnServer) -> Unit,
    connectedServerPing: String,
    selectedServerIp: String,
    showBanner: Boolean,
    adUnitId: String,
    serverLoad: Double,
    selectedServer: VpnServer?,
    allServers: List<VpnServer>,
    serverDisplayMode: ServerDisplayMode,
) {
    // The Scaffold's content padding is applied first, then a fixed 16 dp margin inside it.
    // Snackbars come from the caller's snackbarHostState.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Only Connected and Connecting have their own titles. Every other status,
            // Disconnected and any Error alike, shows the disconnected text.
            Text(
                text = stringResource(
                    when (connectionStatus) {
                        VPNStatus.Connected -> R.string.connected
                        VPNStatus.Connecting -> R.string.connecting
                        else -> R.string.disconnected
                    },
                ),
                style = MaterialTheme.typography.titleLarge,
            )
            // Shows serverCity when it is set and falls back to ipName. With no selected server it
            // gives an empty string, so the row stays in the layout but is blank.
            Text(text = selectedServer?.let { it.serverCity ?: it.ipName }.orEmpty())
            Text(text = selectedServerIp)
            // One callback serves both connect and disconnect. Only the label below changes, so
            // the caller must choose the action from the current status.
            Button(onClick = onConnectClick) {
                // The label reads Connect only for Disconnected and Error. During Connecting it
                // already reads Disconnect.
                Text(
                    stringResource(
                        if (connectionStatus == VPNStatus.Disconnected || connectionStatus is VPNStatus.Error) R.string.connect
                        else R.string.disconnect,
                    ),
                )
            }
            // Both conditions must hold: if the status is Connected but vpnState is still null,
            // neither the speed row nor the ping is shown.
            if (connectionStatus == VPNStatus.Connected && vpnState != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Builds each figure as label, a space, then the speed string exactly as
                    // vpnState holds it. No unit or formatting is added here.
                    Text(stringResource(R.string.download) + " " + vpnState.downloadSpeed)
                    Text(stringResource(R.string.upload) + " " + vpnState.uploadSpeed)
                }
                Text(stringResource(R.string.ping) + " " + connectedServerPing)
            }
            // A tap on a recent server goes to onPingServer (as onRecentServerClick), not to
            // onServerClick.
            ServerList(
                servers = recentServers,
                displayMode = serverDisplayMode,
                onMoreServersClick = onMoreServersClick,
                onRecentServerClick = onPingServer,
                connectionStatus = connectionStatus,
                selectedServer = selectedServer,
                onServerClick = onServerClick,
            )
            // Uses the same callback as ServerList's own more-servers entry, so both lead to the
            // same place.
            TextButton(onClick = onMoreServersClick) { Text(stringResource(R.string.more_servers)) }
            if (showBanner) {
                // The factory runs once, when the view is first created. A later recomposition
                // with a different adUnitId does not change an AdView that already exists.
                AndroidView(
                    modifier = Modifier.fillMaxWidth(),
                    factory = { context ->
                        AdView(context).apply {
                            // The size and unit id must be set before loadAd. The AdView shown
                            // here throws IllegalStateException if either is still null.
                            setAdSize(AdSize.BANNER)
                            setAdUnitId(adUnitId)
                            loadAd(AdRequest.Builder().build())
                        }
                    },
                )
            }
        }
    }
}

/** The banner ad is shown to free users (user type "3") when the config's show_banner allows it. */
fun shouldShowBanner(defaults: UserDefaults): Boolean =
    defaults.userType == "3" && defaults.mmkv?.decodeBool("showApiBannerAd", false) == true

/** The sheet for a server that needs a premium plan: upgrade (plan 0) or close. */
@Composable
fun PremiumSheetContent(onUpgradeToPremium: (Int) -> Unit, onDismiss: () -> Unit) {
    // Upgrade always reports plan 0 here. Dismiss goes straight to onDismiss.
    ExpiredaAndAdServerDialog(
        title = stringResource(R.string.premium),
        message = stringResource(R.string.looks_like_you_need_a_premium_plan_to_access_this_server),
        upgradePrompt = stringResource(R.string.upgrade_to_premium),
        onDismiss = onDismiss,
        onUpgrade = { onUpgradeToPremium(0) },
    )
}

/**
 * The sheet for a loyalty server (or another server the user may not use) with its ping: the
 * loyalty plan (1) or premium (0) is offered.
 */
@Composable
fun HomeServerSheetContent(
    server: VpnServer,
    isLoyal: Boolean,
    defaults: UserDefaults,
    context: Context,
    ping: String,
    onUpgradeToPremium: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // The title joins the plan label, the server's ipName and the ping with " · ". isLoyal picks
    // the message, the prompt and the plan code passed on upgrade: 1 when true, 0 when false.
    ExpiredaAndAdServerDialog(
        title = stringResource(if (isLoyal) R.string.loyalty_server else R.string.premium) + " · " + server.ipName + " · " + ping,
        message = stringResource(
            if (isLoyal) R.string.get_exclusive_features_with_a_loyalty_membership
            else R.string.looks_like_you_need_a_premium_plan_to_access_this_server,
        ),
        upgradePrompt = stringResource(if (isLoyal) R.string.become_a_loyalty_member else R.string.upgrade_to_premium),
        onDismiss = onDismiss,
        onUpgrade = { onUpgradeToPremium(if (isLoyal) 1 else 0) },
    )
}
