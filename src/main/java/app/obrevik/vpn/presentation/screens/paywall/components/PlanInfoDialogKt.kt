/*
 * A suspend helper that animates the plan info sheet closed; hideSheetAction waits for it to
 * finish before dismissing.
 */
package app.obrevik.vpn.presentation.screens.paywall.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun CoroutineScope.hidePlanInfoSheet(
    sheetState: SheetState
) {
    sheetState.hide()
}
