/*
 * Shows an alert that explains the pending purchase and offers Google sign-up to retry it. The
 * confirm button shows a spinner and is disabled while isPurchasing, so a second tap cannot start
 * another attempt. Cancel and dismissing the dialog always call onDismiss.
 */
package alnolia

import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

/**
 * Shown on the sign-up screen while a purchase made without an account waits: signing in with
 * Google lets the app record it.
 */
@Composable
fun PurchasePendingDialog(
    onDismiss: () -> Unit,
    onRetryPurchase: () -> Unit,
    isPurchasing: Boolean,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.pending_purchase_desc)) },
        confirmButton = {
            TextButton(onClick = onRetryPurchase, enabled = !isPurchasing) {
                if (isPurchasing) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                } else {
                    Text(stringResource(R.string.sign_up_with_google))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
    )
}
