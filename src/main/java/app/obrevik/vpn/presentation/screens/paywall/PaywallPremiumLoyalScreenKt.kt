/*
 * Suspend helpers for the paywall: one animates a payment method bottom sheet closed, the other
 * shows a message in the given snackbar host.
 */
package app.obrevik.vpn.presentation.screens.paywall

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun CoroutineScope.hidePaymentMethodSheet(sheetState: SheetState) {
    sheetState.hide()
}

internal suspend fun CoroutineScope.showBillingMessage(
    snackbarHostState: SnackbarHostState,
    message: String
) {
    // showSnackbar suspends until the snackbar is dismissed or times out, so the calling coroutine
    // waits here.
    snackbarHostState.showSnackbar(message)
}
