/*
 * Draws the server list's modal sheets, each one driven by its own flag in the UI state. Every
 * sheet's dismissal calls the matching close callback.
 */
package alnolia

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/** The sort options of the server list, as ServerGroupUtils.buildGroups knows them. */
private val sortOptions = listOf("Recommended", "Alphabetical (A-Z)", "Recently Added")

/**
 * The server list's sheets, each shown while its flag in [state] is set: the servers of a special
 * group, the sort options, the free-user sheet (upgrade or free trial) and the servers of a city.
 * A server row in a sheet selects the server as a row of the list does.
 */
@Composable
fun ServerListBottomSheets(
    state: ServerListUiState,
    selectedSpecialServers: List<VpnServer>,
    connectionStatus: VPNStatus,
    pingMap: Map<Int, String>,
    onSelectServer: (Boolean, VpnServer) -> Unit,
    onServerClick: (VpnServer) -> Unit,
    onCloseSpecialServerSheet: () -> Unit,
    onCloseSortSheet: () -> Unit,
    onSortOptionSelected: (String) -> Unit,
    onCloseFreeUserSheet: () -> Unit,
    onUpgrade: (Int) -> Unit,
    onCloseCitySheet: () -> Unit,
    selectedCityGroupServers: List<VpnServer>,
    onFreeTrial: () -> Unit,
) {
    // Each check is independent, so if more than one flag is set, more than one sheet is shown.
    if (state.showSpecialServerSheet) {
        ModalBottomSheet(onDismissRequest = onCloseSpecialServerSheet) {
            // A tap reports the click and then selects the server with the first argument true.
            // Closing this sheet is left to those callbacks.
            ServerRows(selectedSpecialServers, pingMap) { server ->
                onServerClick(server)
                onSelectServer(true, server)
            }
        }
    }
    if (state.showSortSheet) {
        ModalBottomSheet(onDismissRequest = onCloseSortSheet) {
            Column {
                Text(stringResource(R.string.sort_by), modifier = Modifier.padding(16.dp))
                // The option string itself is passed back, so its spelling must match what the
                // sort handling expects.
                sortOptions.forEach { option ->
                    Text(option, modifier = Modifier.fillMaxWidth().clickable { onSortOptionSelected(option) }.padding(16.dp))
                }
            }
        }
    }
    if (state.showFreeUserSheet) {
        ModalBottomSheet(onDismissRequest = onCloseFreeUserSheet) {
            // Free trial is always offered here, and Upgrade always asks for paywall tab 0.
            ExpiredaAndAdServerDialog(
                title = stringResource(R.string.premium),
                message = stringResource(R.string.looks_like_you_need_a_premium_plan_to_access_this_server),
                upgradePrompt = stringResource(R.string.upgrade_to_premium),
                watchAdText = stringResource(R.string.free_trial),
                canWatchAd = true,
                onDismiss = onCloseFreeUserSheet,
                onWatchAd = onFreeTrial,
                onUpgrade = { onUpgrade(0) },
            )
        }
    }
    if (state.showCityServerSheet) {
        ModalBottomSheet(onDismissRequest = onCloseCitySheet) {
            // Unlike the special sheet, this sheet closes itself before it reports the click.
            ServerRows(selectedCityGroupServers, pingMap) { server ->
                onCloseCitySheet()
                onServerClick(server)
            }
        }
    }
}

/**
 * Lists each server with its name and ping. A server whose ipId is not yet in pingMap shows "..."
 * in place of the ping.
 */
@Composable
private fun ServerRows(servers: List<VpnServer>, pingMap: Map<Int, String>, onClick: (VpnServer) -> Unit) {
    Column {
        servers.forEach { server ->
            Text(
                text = server.ipName + "  " + (pingMap[server.ipId] ?: "..."),
                modifier = Modifier.fillMaxWidth().clickable { onClick(server) }.padding(16.dp),
            )
        }
    }
}
