/*
 * Suspends on SheetState.hide until this sheet reaches its hidden state.
 */
package app.obrevik.vpn.presentation.screens.main.home

import androidx.compose.material3.SheetState

suspend fun SheetState.hideServerSheet5() {
    hide()
}
