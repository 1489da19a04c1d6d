/*
 * Shows the expired-subscription sheet by passing three localized strings and two remembered
 * callbacks to ExpiredaAndAdServerDialog. The upgrade callback comes from IndexedFunction and the
 * dismiss callback from DismissSheetAction.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import alnolia.ExpiredaAndAdServerDialog
import alnolia.IndexedFunction
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.obrevik.vpn.R
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.ExpiredSheetContent(
    viewModel: FavoriteViewModel,
    onNavigate: (Any?) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
) {
    val title = stringResource(R.string.your_premium_subscription_has_expired)
    val message = stringResource(R.string.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features)
    val upgradeText = stringResource(R.string.upgrade_to_premium)
    // Because remember is keyed on viewModel and onNavigate, the callback is rebuilt only when one
    // of them changes, so the dialog gets the same instance on every other recomposition.
    val onUpgrade = remember(viewModel, onNavigate) {
        IndexedFunction(18, viewModel, onNavigate)
    }
    val onDismiss = remember(viewModel, scope, sheetState) {
        DismissSheetAction(viewModel, scope, sheetState, 0)
    }
    ExpiredaAndAdServerDialog(
        title,
        message,
        upgradeText,
        onUpgradeClick = onUpgrade,
        onDismiss = onDismiss,
    )
}
