/*
 * Shows the premium prompt for a locked server and turns each of its buttons into a two-step
 * action: hide the sheet first, then tell the caller it closed. The "watch ad" button appears only
 * for free servers, and it is the only path from this sheet to a connection.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import alnolia.ExpiredaAndAdServerDialog
import alnolia.UserDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheet a locked server opens in the server list (isServerLocked): the upgrade, and for a free
 * server an ad that connects it once watched.
 */
@Composable
fun LockedServerSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onUpgradeToPremium: (Int) -> Unit,
    onShowAd: (() -> Unit) -> Unit,
    connectionViewModel: ConnectionViewModel,
    server: VpnServer,
    userDefaults: UserDefaults,
    onDismiss: () -> Unit,
) {
    // The ad button is offered only when isFree is exactly 1; any other value leaves only the
    // upgrade.
    ExpiredaAndAdServerDialog(
        title = stringResource(R.string.premium),
        message = stringResource(R.string.looks_like_you_need_a_premium_plan_to_access_this_server),
        upgradePrompt = stringResource(R.string.upgrade_to_premium),
        watchAdText = stringResource(R.string.watch_ad_to_connect),
        canWatchAd = server.isFree == 1,
        onDismiss = { scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() } },
        onWatchAd = {
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // invokeOnCompletion runs once the hide animation has ended or been cancelled, so
                // the caller removes the sheet only after that.
                onDismiss()
                // The connect call is wrapped as a callback and runs only when the ad handler
                // calls it.
                onShowAd { connectionViewModel.connectToServer(server, userDefaults) }
            }
        },
        onUpgrade = {
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                onDismiss()
                // Dismissal comes before the upgrade, so the sheet is gone before the next screen
                // opens.
                onUpgradeToPremium(0)
            }
        },
    )
}
