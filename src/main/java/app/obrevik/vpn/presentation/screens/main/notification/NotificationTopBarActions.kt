/*
 * Adds a Clear all text button to the notification top bar's action row. The button appears only
 * while the state holds at least one group, and a click passes to the view model's
 * onClearAllClicked.
 */
package app.obrevik.vpn.presentation.screens.main.notification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import alnolia.NotificationComposables

@Composable
fun RowScope.NotificationTopBarActions(
    viewModel: NotificationViewModel,
    isTablet: Boolean,
    uiState: () -> NotificationUiState,
) {
    if (uiState().groups.isNotEmpty()) {
        // Tablets get 32dp of end padding, phones none.
        TextButton(
            onClick = viewModel::onClearAllClicked,
            modifier =
                Modifier
                    .padding(end = if (isTablet) 32.dp else 0.dp),
            content = NotificationComposables.clearAllLabel,
        )
    }
}
