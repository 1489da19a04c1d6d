/*
 * Hands out Material icon vectors under fixed names; each getter returns the Material icon again
 * on every read.
 */
package app.obrevik.vpn.presentation.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

/** The icons the server list's top bar draws: Material's search, back and close. */
object LegacyIcons {
    val search: ImageVector get() = Icons.Filled.Search
    /**
     * The auto-mirrored arrow flips to point right in right-to-left layouts.
     */
    val backOld: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
    val close: ImageVector get() = Icons.Filled.Close
}
