package app.obrevik.vpn.presentation.screens.main.favorite

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide animation ends; cancellation interrupts it by throwing.
 * Suspends until the hide completes, so it runs inside a coroutine.
 */
private suspend fun hideSheet4(sheetState: SheetState) {
    sheetState.hide()
}
