/*
 * Runs the action only after the sheet's suspending hide() has returned.
 */
package app.obrevik.vpn.presentation.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun SheetState.hideAndDismiss(action: () -> Unit) {
    hide()
    action()
}
