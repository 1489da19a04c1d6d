/*
 * Provides the special-server list and the sheets that block access to those servers. The list
 * expands and collapses groups through callbacks and keeps no state of its own. All three sheets
 * are built on the same dialog, and each button follows the same order: launch the sheet hide,
 * wait for it to finish with invokeOnCompletion, then call the close callback. Only
 * PremiumServerSheet offers the ad path, and only for free servers; there, connecting waits until
 * the ad handler runs its callback.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import android.content.Context
import alnolia.ExpiredaAndAdServerDialog
import alnolia.UserDefaults
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import alnolia.SpecialServer
import alnolia.SpecialServerUiState
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.components.SpecialServerGroupRow
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The special-server screen's list and sheets, with the parameters SpecialServerScreenContent
 * passes.
 */

/** The special-server groups (SpecialServerGroupRow each); an open group lists its servers. */
@Composable
fun SpecialServerListContent(
    state: SpecialServerUiState,
    specialServers: List<SpecialServer>,
    listState: LazyListState,
    onToggleGroupExpand: (String) -> Unit,
    onToggleFav: (Boolean, VpnServer) -> Unit,
    onServerClick: (VpnServer) -> Unit,
    connectionStatus: VPNStatus,
    pingMap: Map<Int, String>,
    onShowDetails: (VpnServer) -> Unit,
    coroutinesScope: CoroutineScope,
) {
    // The screen's Scaffold hands no padding to this list: it starts below the top app bar (64 dp).
    LazyColumn(state = listState, contentPadding = PaddingValues(top = 64.dp)) {
        // Groups are keyed and expanded by countryCode. A group is open exactly when its code is
        // in state.expandedGroups, and toggling sends that code back to the caller.
        itemsIndexed(specialServers, key = { _, group -> group.countryCode }) { index, group ->
            SpecialServerGroupRow(
                group = group,
                index = index,
                count = specialServers.size,
                expanded = group.countryCode in state.expandedGroups,
                connectionStatus = connectionStatus,
                server = null,
                onToggleExpand = { onToggleGroupExpand(group.countryCode) },
                onConnectToServer = onServerClick,
                onFavClick = onToggleFav,
                pingMap = pingMap,
            )
        }
    }
}

/** An expired paid or reseller PIN: the upgrade. */
@Composable
fun ExpiredUserSheet(onDismiss: () -> Unit, onUpgradeToPremium: (Int) -> Unit, coroutineScope: CoroutineScope, sheetState: SheetState) {
    // There is no ad button here; the only way out besides closing is the upgrade, which runs
    // after the sheet is hidden and dismissed.
    ExpiredaAndAdServerDialog(
        title = stringResource(R.string.your_premium_subscription_has_expired),
        message = stringResource(R.string.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features),
        upgradePrompt = stringResource(R.string.upgrade_to_premium),
        onDismiss = { coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() } },
        onUpgrade = { coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss(); onUpgradeToPremium(0) } },
    )
}

/** A free user's special server: its ping, and the upgrade. */
@Composable
fun FreeUserServerSheet(
    sheetServer: VpnServer?,
    onClose: () -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onUpgradeToPremium: (Int) -> Unit,
    userDefaults: UserDefaults,
    context: Context,
    selectedServerName: String,
) {
    // When sheetServer is null the title falls back to the premium string. Otherwise it joins the
    // server and the selected name, so "Tokyo 2" and "Japan" give "Tokyo 2 · Japan".
    ExpiredaAndAdServerDialog(
        title = (sheetServer?.ipName ?: stringResource(R.string.premium)) + " · " + selectedServerName,
        message = stringResource(R.string.looks_like_you_need_a_premium_plan_to_access_this_server),
        upgradePrompt = stringResource(R.string.upgrade_to_premium),
        onDismiss = { scope.launch { sheetState.hide() }.invokeOnCompletion { onClose() } },
        onUpgrade = { scope.launch { sheetState.hide() }.invokeOnCompletion { onClose(); onUpgradeToPremium(0) } },
    )
}

/** A locked special server: the upgrade, and for a free server an ad that connects it. */
@Composable
fun PremiumServerSheet(
    userDefaults: UserDefaults,
    server: VpnServer,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    onShowAd: (() -> Unit) -> Unit,
    connectionViewModel: ConnectionViewModel,
    pingMap: Map<Int, String>,
    onDismiss: () -> Unit,
) {
    // The ping is looked up by ipId and shows "..." until it arrives, so ipId 7 with pingMap {7:
    // "42 ms"} gives "name · 42 ms".
    ExpiredaAndAdServerDialog(
        title = server.ipName + " · " + (pingMap[server.ipId] ?: "..."),
        message = stringResource(R.string.looks_like_you_need_a_premium_plan_to_access_this_server),
        upgradePrompt = stringResource(R.string.upgrade_to_premium),
        watchAdText = stringResource(R.string.watch_ad_to_connect),
        canWatchAd = server.isFree == 1,
        onDismiss = { coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() } },
        onWatchAd = {
            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                // The sheet is dismissed before the ad starts, so the ad never shows over a sheet
                // that is still open.
                onDismiss()
                // The connection starts only when the ad handler calls this lambda, and it reuses
                // the same server and userDefaults.
                onShowAd { connectionViewModel.connectToServer(server, userDefaults) }
            }
        },
        onUpgrade = { coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() } },
    )
}
