/*
 * Shows the sheet for connecting to a free server, which offers an upgrade, an ad to watch, or a
 * dismiss. It loads four localized strings and builds three remembered actions: UpgradeAction,
 * WatchAdAction and DismissSheetAction. All three get the same scope, sheetState and visibility,
 * and it passes them to ExpiredaAndAdServerDialog. WatchAdAction also gets the connection view
 * model, the server, the ad controller and the context.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import android.content.Context
import alnolia.AdController
import alnolia.ExpiredaAndAdServerDialog
import alnolia.SheetVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.ServerSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onNavigate: (Any?) -> Unit,
    onConnect: (Any?) -> Unit,
    connectionViewModel: ConnectionViewModel,
    server: VpnServer,
    adController: AdController,
    context: Context,
    visibility: SheetVisibility,
) {
    val title = stringResource(R.string.connect_to_free_server)
    val message = stringResource(R.string.to_continue_using_a_free_server_watch_an_ad_or_upgrade_to_premium)
    val upgradeText = stringResource(R.string.upgrade_to_premium)
    val watchAdText = stringResource(R.string.watch_ad_continue)
    // visibility is passed in but is not a remember key, so a new visibility value alone does not
    // rebuild this action.
    val onUpgrade = remember(scope, sheetState, onNavigate) {
        UpgradeAction(scope, visibility, sheetState, onNavigate)
    }
    // Changing any of these seven keys creates a new WatchAdAction; otherwise the dialog keeps the
    // same instance.
    val onWatchAd = remember(scope, sheetState, onConnect, connectionViewModel, server, adController, context) {
        WatchAdAction(scope, onConnect, visibility, sheetState, connectionViewModel, server, adController, context)
    }
    val onDismiss = remember(scope, sheetState) {
        DismissSheetAction(scope, visibility, sheetState)
    }
    // The arguments are positional, so their order must match the dialog's parameters, with the
    // literal true in the fifth slot.
    ExpiredaAndAdServerDialog(title, message, upgradeText, watchAdText, true, onUpgrade, onWatchAd, onDismiss)
}
