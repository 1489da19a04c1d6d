/*
 * Suspends while the given bottom sheet animates closed, so it needs a coroutine.
 */
package app.obrevik.vpn.presentation.screens.paywall

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@ExperimentalMaterial3Api
internal suspend fun hideSslAgreementSheet(
    sheetState: SheetState
) {
    sheetState.hide()
}
