/*
 * Suspends while SheetState.hide animates this sheet to its hidden state.
 */
package app.obrevik.vpn.presentation.screens.main.home

import androidx.compose.material3.SheetState

suspend fun SheetState.hideExpiredSheet2() {
    hide()
}
