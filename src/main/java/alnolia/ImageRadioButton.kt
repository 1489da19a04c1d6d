/*
 * Draws a 24dp image-based radio button. Its picture, selection semantics and click role all
 * follow the caller's selected flag, so the caller owns the state and flips it in onClick.
 */
package alnolia

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

/** A radio button drawn with the app's selected / unselected images. */
@Composable
fun ImageRadioButton(selected: Boolean, onClick: () -> Unit, contentDescription: String?) {
    // Selected semantics and the RadioButton role make accessibility services announce this plain
    // Image as a radio button.
    Image(
        painter = painterResource(if (selected) R.drawable.ic_radio_selected else R.drawable.ic_radio_unselected),
        contentDescription = contentDescription,
        modifier = Modifier
            .size(24.dp)
            .semantics { this.selected = selected }
            .clickable(role = Role.RadioButton, onClick = onClick),
    )
}
