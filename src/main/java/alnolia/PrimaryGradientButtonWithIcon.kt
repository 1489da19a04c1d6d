/*
 * Builds the gradient button with a white 20 dp icon, an 8 dp gap and then the text, centred in a
 * Row on the same surface and with the same text styling as PrimaryGradientButton. While disabled
 * it is dimmed and takes no clicks in the same way.
 */
package alnolia

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement

/** PrimaryGradientButton with an icon before the text (the devices screen's "Link to TV"). */
@Composable
fun PrimaryGradientButtonWithIcon(
    text: String,
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier.primaryGradientSurface(enabled, onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The contentDescription is null because the text beside the icon already labels the
        // button.
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.White)
        Spacer(Modifier.width(8.dp))
        PrimaryGradientButtonText(text)
    }
}
