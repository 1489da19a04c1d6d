/*
 * Compose pieces for the offer screen: a dialog that renders one OfferContent and hands its button
 * link to openBrowser before dismissing, and a centered offline message.
 */
package app.obrevik.vpn.presentation.screens.main.offer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.presentation.screens.main.offer.components.openBrowser

/**
 * An offer pop-up: title, short description and the "~~"-separated features; its button opens the
 * Android action link.
 */
@Composable
fun ContentPopup(popupContent: OfferContent, onDismiss: () -> Unit) {
    // Read during composition because the onClick lambda below is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    // Tapping outside or pressing back calls onDismiss directly. The confirm button calls it too,
    // after opening the link, and it opens the link only when the Android action is non-empty.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(popupContent.popup_title, fontWeight = FontWeight.SemiBold) },
        text = {
            Column {
                Text(popupContent.popup_short_description)
                // The features arrive as one string. "Fast ~~ ~~Secure" splits into "Fast ", " "
                // and "Secure", trims to "Fast", "" and "Secure", and the blank entry is dropped,
                // giving two bullet lines.
                popupContent.popup_features.split("~~").map { it.trim() }.filter { it.isNotEmpty() }.forEach { Text("• $it") }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (popupContent.popup_button_action_android.isNotEmpty()) openBrowser(popupContent.popup_button_action_android, context)
                onDismiss()
            }) { Text(popupContent.popup_button_label) }
        },
    )
}

/** Shown instead of the offers while the device is offline. */
@Composable
fun RetryRow() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.no_internet_connection))
    }
}
