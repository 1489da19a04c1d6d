package app.obrevik.vpn.presentation.screens.main.favorite

import androidx.compose.material3.SheetState

/**
 * Suspends until the hide animation ends; cancellation interrupts it by throwing.
 * Suspends the caller until the sheet is hidden; needs a coroutine scope.
 */
private suspend fun hideSheet3(sheetState: SheetState) {
    sheetState.hide()
}
