/*
 * Hides this sheet, suspending on SheetState.hide until it is done.
 */
package app.obrevik.vpn.presentation.screens.main.home

import androidx.compose.material3.SheetState

suspend fun SheetState.hideServerSheet4() {
    hide()
}
