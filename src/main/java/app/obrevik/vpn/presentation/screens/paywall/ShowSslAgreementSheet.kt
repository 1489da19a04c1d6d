/*
 * Opens the given bottom sheet and suspends until its show animation finishes, so it needs a
 * coroutine.
 */
package app.obrevik.vpn.presentation.screens.paywall

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@ExperimentalMaterial3Api
internal suspend fun showSslAgreementSheet(
    sheetState: SheetState
) {
    sheetState.show()
}
