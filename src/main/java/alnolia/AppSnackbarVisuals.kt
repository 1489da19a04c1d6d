/*
 * Carries a sign-in snackbar's message, optional action and success-or-error type to the snackbar
 * host, which takes its duration from here.
 */
package alnolia

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import app.obrevik.vpn.presentation.screens.auth.SnackbarType

/** A snackbar of the sign-in screens, marked as a success or an error. */
class AppSnackbarVisuals(
    override val message: String,
    override val actionLabel: String? = null,
    val type: SnackbarType,
) : SnackbarVisuals {
    override val withDismissAction: Boolean = false
    /**
     * With no action the snackbar times out as Short; with an action it stays shown, and there is
     * no dismiss button.
     */
    override val duration: SnackbarDuration =
        if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite
}
