/*
 * Suspends until the held SheetState finishes hiding the sheet, so it can only be invoked from a
 * coroutine.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the bottom sheet.
 */
internal class SpecialServerSheetDismiss(private val sheetState: SheetState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
