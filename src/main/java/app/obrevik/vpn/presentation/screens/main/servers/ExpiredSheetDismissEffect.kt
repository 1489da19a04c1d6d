/*
 * Suspends on the held SheetState until the sheet is hidden, so callers must invoke it from a
 * coroutine.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the expired-subscription bottom sheet.
 */
internal class ExpiredSheetDismissEffect(private val sheetState: SheetState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
