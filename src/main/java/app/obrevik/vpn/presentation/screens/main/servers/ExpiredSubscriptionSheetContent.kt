/*
 * Draws the expired-subscription sheet body by resolving three localized strings and passing them,
 * with two remembered click handlers, to ExpiredaAndAdServerDialog. The upgrade handler captures
 * onDismiss and onUpgrade. The dismiss handler captures onDismiss, scope and sheetState.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import alnolia.ExpiredaAndAdServerDialog
import alnolia.R
import alnolia.UpgradeClickCallback

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.CoroutineScope

/**
 * Expiry dialog ModalBottomSheet content.
 */
class ExpiredSubscriptionSheetContent(
    private val onDismiss: () -> Unit,
    private val onUpgrade: Function1<*, *>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
) {
    @Composable
    operator fun invoke(modalBottomSheetScope: ColumnScope) {
        // Title, body and button text are resolved on each composition, so they follow the current
        // locale.
        val s = stringResource(R.string.your_premium_subscription_has_expired)
        val wa = stringResource(R.string.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features)
        val buttonText = stringResource(R.string.upgrade_to_premium)
        // Keyed on both callbacks, so the handler is rebuilt only when one of them changes and
        // otherwise stays stable across recompositions.
        val value = remember(onDismiss, onUpgrade) {
            UpgradeClickCallback(onDismiss, onUpgrade, 1)
        }
        // Keyed on all three captured values, so a new scope or sheet state gives a fresh handler
        // instead of one that holds old references.
        val value5 = remember(onDismiss, scope, sheetState) {
            ExpiredDismissAction(onDismiss, scope, sheetState, 0)
        }
        ExpiredaAndAdServerDialog(
            s,
            wa,
            buttonText,
            onButtonClick = value,
            onDismiss = value5
        )
    }
}
