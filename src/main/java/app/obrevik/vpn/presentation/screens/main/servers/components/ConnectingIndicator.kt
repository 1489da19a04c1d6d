/*
 * Draws the progress spinner shown while a connection is being set up; the caller's modifier
 * decides its size and position.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The spinner around a server's flag or row while its connection is being set up. */
@Composable
fun ConnectingIndicator(modifier: Modifier, small: Boolean) {
    // Small spinners use a 1 dp stroke and all others use 2 dp.
    CircularProgressIndicator(modifier = modifier, strokeWidth = if (small) 1.dp else 2.dp)
}
