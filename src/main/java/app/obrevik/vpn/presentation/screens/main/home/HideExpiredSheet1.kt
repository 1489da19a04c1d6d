/*
 * Suspends until SheetState.hide has moved this sheet to hidden.
 */
package app.obrevik.vpn.presentation.screens.main.home

import androidx.compose.material3.SheetState

suspend fun SheetState.hideExpiredSheet1() {
    hide()
}
