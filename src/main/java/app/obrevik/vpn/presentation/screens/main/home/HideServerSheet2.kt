/*
 * Suspends on SheetState.hide until this sheet is hidden.
 */
package app.obrevik.vpn.presentation.screens.main.home

import androidx.compose.material3.SheetState

suspend fun SheetState.hideServerSheet2() {
    hide()
}
