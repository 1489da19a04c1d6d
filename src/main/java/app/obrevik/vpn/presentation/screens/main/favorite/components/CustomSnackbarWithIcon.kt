/*
 * Lays a custom snackbar onto the given host. Each shown message becomes a Snackbar whose content
 * is a row with a 20dp drawable icon, an 8dp gap and the message text.
 */
package app.obrevik.vpn.presentation.screens.main.favorite.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The other form of CustomSnackbar (the devices screen's): the message shown on the host with an
 * icon before it. [onDismiss] runs when the snackbar is tapped away.
 */
@Composable
fun CustomSnackbar(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier,
    icon: Int,
    onDismiss: () -> Unit,
) {
    SnackbarHost(hostState = snackbarHostState, modifier = modifier) { snackbarData ->
        Snackbar(
            modifier = Modifier.clickable {
                // dismiss comes first, so the caller's suspended showSnackbar resumes with a
                // dismissed result; onDismiss then lets the caller react. Only the message is
                // drawn, so any action label on the data is ignored.
                snackbarData.dismiss()
                onDismiss()
            },
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // icon is a drawable resource id, and Color.Unspecified draws it in its own
                // colours.
                Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.Unspecified)
                Spacer(Modifier.width(8.dp))
                Text(text = snackbarData.visuals.message)
            }
        }
    }
}
