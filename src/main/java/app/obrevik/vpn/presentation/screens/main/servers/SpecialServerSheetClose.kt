/*
 * Suspends on the held SheetState until the bottom sheet is hidden, so it must be called from a
 * coroutine.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the bottom sheet.
 */
internal class SpecialServerSheetClose(private val sheetState: SheetState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
