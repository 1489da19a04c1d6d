package app.obrevik.vpn.presentation.screens.main.favorite

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide animation ends; cancellation interrupts it by throwing.
 * Suspends until the sheet has finished hiding, so callers must run it in a coroutine.
 */
private suspend fun hideSheet2(sheetState: SheetState) {
    sheetState.hide()
}
