/*
 * Two confirmation dialogs with the same shape, plus a reusable top-bar label. Callers decide when
 * the dialogs show and what clearing does.
 */
package alnolia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.obrevik.vpn.R

/** Asks before every notification is cleared. */
@Composable
fun ClearAllDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Tapping outside and Cancel both call onDismiss, so only the confirm button ever runs
    // onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.clear_all_confirm_msg)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.clear_all)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/** Asks before one notification is cleared. */
@Composable
fun ClearIndividualDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Differs from ClearAllDialog only in its message and confirm label.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.clear_this_notification)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.clear_notification)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * Stored as a composable RowScope lambda so the top bar can drop it straight into a button's
 * content slot.
 */
object NotificationComposables {
    /** The label of the top bar's "Clear all" button. */
    val clearAllLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.clear_all)) }
}
