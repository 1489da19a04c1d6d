/*
 * Suspends while the given bottom sheet animates open; call it from a coroutine.
 */
package app.obrevik.vpn.presentation.screens.paywall

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@ExperimentalMaterial3Api
internal suspend fun showPaymentMethodSheet(
    sheetState: SheetState
) {
    sheetState.show()
}
