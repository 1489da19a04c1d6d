/*
 * Draws a static sheet body and leaves every decision to the caller: each button only invokes its
 * lambda, and nothing here dismisses the sheet. The watch-ad button depends on three arguments,
 * while the upgrade and close buttons always show.
 */
package alnolia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

/**
 * The sheet body shown when a server needs an upgrade (expired plan, premium or free server): a
 * title, a message, the upgrade button and, where an ad may unlock the server, the watch-ad button.
 * Parameters in the order the decompiled callers pass them (ExpiredSubscriptionSheet).
 */
@Composable
fun ExpiredaAndAdServerDialog(
    title: String,
    message: String,
    upgradePrompt: String,
    watchAdText: String? = null,
    canWatchAd: Boolean = false,
    onDismiss: () -> Unit,
    onWatchAd: (() -> Unit)? = null,
    onUpgrade: () -> Unit,
) {
    // Only the top corners are rounded, so the body sits flush against the bottom of a sheet;
    // spacedBy puts 12 dp between every child.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        Text(text = message, style = MaterialTheme.typography.bodyMedium)
        Button(onClick = onUpgrade, modifier = Modifier.fillMaxWidth()) { Text(upgradePrompt) }
        // All three conditions must hold. For example, canWatchAd true with a null onWatchAd shows
        // no ad button.
        if (canWatchAd && watchAdText != null && onWatchAd != null) {
            OutlinedButton(onClick = onWatchAd, modifier = Modifier.fillMaxWidth()) { Text(watchAdText) }
        }
        // The close label comes from resources, unlike the other texts, which the caller passes
        // in.
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
    }
}
