package app.obrevik.vpn.presentation.screens.main.favorite

import androidx.compose.material3.SheetState

/**
 * Suspends the caller until the sheet is hidden; needs a coroutine scope.
 */
private suspend fun hideSheet3(sheetState: SheetState) {
    sheetState.hide()
}
