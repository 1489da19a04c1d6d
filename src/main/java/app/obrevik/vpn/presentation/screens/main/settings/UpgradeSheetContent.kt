/*
 * Shows the trial upgrade dialog in a card scope; dismissing calls onDismiss, and cancelling calls
 * onUpgradeSheetDismissed.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.CardScope
import alnolia.ComposeUtils
import androidx.compose.runtime.Composable

internal class UpgradeSheetContent(
    private val viewModel: AppControlViewModel,
    private val onDismiss: () -> Unit
) {
    @Composable
    fun CardScope.Content() {
        ComposeUtils.TrialUpgradeDialog(
            onDismiss = onDismiss,
            onCancel = viewModel::onUpgradeSheetDismissed
        )
    }
}
