/*
 * Builds the first-run privacy-policy screen as one scrolling column: icon, title, six policy
 * paragraphs, an acceptance row and a continue button. A single local accepted flag drives both
 * the checkbox and the button's enabled state, so onAccept can only fire after the user ticks the
 * row.
 */
package alnolia

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

/**
 * The privacy-policy screen of the first start (route privacy_policy_screen, drawn by the graph
 * as MainThemeFont.RouteScreen): what the app keeps and does not keep, and the button that
 * accepts it and goes on to the onboarding pages.
 */
object MainThemeFont {
    @Composable
    fun RouteScreen(onAccept: () -> Unit) {
        // Held with remember, not rememberSaveable, so a rotation or leaving composition clears
        // the tick.
        var accepted by remember { mutableStateOf(false) }
        // Modifier order matters here. Scaffold insets come first, then 60dp side padding on
        // tablets or 16dp otherwise, then scrolling, so the padding stays outside the scrolled
        // area.
        Scaffold { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = if (isTablet()) 60.dp else 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 32dp spacer plus the 12dp spacedBy gap puts the icon 44dp below the top.
                Spacer(modifier = Modifier.height(32.dp))
                Image(
                    painter = painterResource(R.drawable.icon_privacy_policy),
                    contentDescription = stringResource(R.string.privacy_icon),
                    modifier = Modifier.size(64.dp),
                )
                Text(text = stringResource(R.string.privacy_title), style = MaterialTheme.typography.headlineSmall)
                // Paragraphs appear in this list's order, each full width so its text wraps inside
                // the padding. Adding a paragraph means adding its resource id here.
                listOf(
                    R.string.privacy_content_np1,
                    R.string.privacy_content_np2,
                    R.string.privacy_content_np8,
                    R.string.privacy_content_np9,
                    R.string.privacy_content_p10,
                    R.string.privacy_content_p11,
                ).forEach { line ->
                    Text(
                        text = stringResource(line),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // toggleable on the whole row makes the label tappable too, and it is the only
                // place where accepted changes.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .toggleable(value = accepted, onValueChange = { accepted = it }),
                ) {
                    // A null onCheckedChange leaves the row as the single click target, which
                    // avoids a second toggle.
                    Checkbox(checked = accepted, onCheckedChange = null)
                    Text(text = stringResource(R.string.privacy_accept_term), style = MaterialTheme.typography.bodyMedium)
                }
                // Unticking disables the button again, since enabled follows accepted on every
                // recomposition.
                Button(
                    onClick = onAccept,
                    enabled = accepted,
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                ) {
                    Text(text = stringResource(R.string.agree_continue))
                }
                // The bottom spacer keeps the button clear of the edge once the screen is scrolled
                // to the end.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
