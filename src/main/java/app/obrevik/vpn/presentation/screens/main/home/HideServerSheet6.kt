/*
 * Suspends until this sheet is hidden by SheetState.hide.
 */
package app.obrevik.vpn.presentation.screens.main.home

import androidx.compose.material3.SheetState

suspend fun SheetState.hideServerSheet6() {
    hide()
}
