/*
 * Shows msg in the host's snackbar and suspends until it is dismissed.
 */
package app.obrevik.vpn.presentation.screens.paywall

import androidx.compose.material3.SnackbarHostState

internal suspend fun showSnackbarMessage(
    snackbarHostState: SnackbarHostState
,
    msg: String
) {
    snackbarHostState.showSnackbar(msg)
}
