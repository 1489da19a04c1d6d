/*
 * Lays out a back icon and a title in one padded row above a full-width divider. Whether the back
 * button shows, and what its click does, are left to the caller.
 */
package app.obrevik.vpn.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

/** A screen's title bar: an optional back arrow, the title, and a divider below. */
@Composable
fun AppHeader(title: String, showBackButton: Boolean, onBackClick: () -> Unit) {
    // Status bar padding on the outer column pushes both the row and the divider below the status
    // bar, so the header can sit at the top of an edge-to-edge screen.
    Column(modifier = Modifier.statusBarsPadding()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When false, onBackClick is never reached and the title starts at the row's left
            // padding.
            if (showBackButton) {
                Icon(
                    painter = painterResource(R.drawable.ic_back_arrow_black),
                    contentDescription = stringResource(R.string.back),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp)
                        .clickable(onClick = onBackClick),
                    tint = Color.Black,
                )
            }
            Text(text = title, style = MaterialTheme.typography.titleLarge, color = Color.Black)
        }
        HorizontalDivider()
    }
}
