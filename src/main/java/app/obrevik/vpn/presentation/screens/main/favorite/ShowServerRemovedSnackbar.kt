/*
 * Shows a short snackbar with an undo action saying a server was removed from favourites,
 * replacing any snackbar already on screen.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import app.obrevik.vpn.R

private suspend fun showServerRemovedSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    // showSnackbar waits for the current snackbar to finish, so dismissing it first makes this
    // message appear at once.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(
        message = context.getString(R.string.server_removed_from_favourite),
        actionLabel = context.getString(R.string.undo),
        duration = SnackbarDuration.Short,
    )
}
