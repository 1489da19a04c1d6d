/*
 * Provides the building blocks of the settings list: a switch row, a menu row with an optional
 * trailing slot and a direction-aware arrow, and the content of the unlock card. The rows hold no
 * state of their own. Each one reports a tap or a new value to its caller and shows only what it
 * was given. The rows share a white background, 32dp icons and taller vertical padding on tablets
 * (18dp against 12dp).
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.LocalAppColors
import alnolia.SettingsTypography
import alnolia.isTablet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

/** Icon (drawable id), title and description of a settings row with a switch. */
data class SwitchSettingItemData(val icon: Int, val title: String, val description: String)

/** A settings row with a switch at its end; the row reports the new value, the caller keeps it. */
@Composable
fun SwitchSettingItem(item: SwitchSettingItemData, checked: Boolean, onCheckedChanged: (Boolean) -> Unit) {
    val isTablet = isTablet()
    /**
     * A tap anywhere on the row sends !checked, the same value the switch itself would send, so
     * row and switch flip the setting alike. clickable sits before the padding, so the padded
     * edges are part of the tap area.
     */
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surfaceWhite)
            .clickable { onCheckedChanged(!checked) }
            .padding(start = 12.dp, end = 12.dp)
            .padding(vertical = if (isTablet) 18.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Image(painter = painterResource(item.icon), contentDescription = item.title, modifier = Modifier.size(32.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.title, color = LocalAppColors.current.textPrimaryAlt, style = SettingsTypography.bodySmall)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = item.description, color = LocalAppColors.current.textSecondaryAlt, style = SettingsTypography.headlineSmall)
        }
        // Only the checked track colour is themed; every other switch colour stays at the Material
        // default.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChanged,
            colors = SwitchDefaults.colors(checkedTrackColor = LocalAppColors.current.buttonBackground),
        )
    }
}

/** A settings row that opens something: icon, title, an optional trailing slot, then an arrow. */
@Composable
fun MenuSettingItem(
    icon: Int,
    title: String,
    trailing: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isTablet = isTablet()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surfaceWhite)
            .clickable(onClick = onClick)
            .padding(start = 12.dp, end = 8.dp)
            .padding(vertical = if (isTablet) 18.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Image(painter = painterResource(icon), contentDescription = title, modifier = Modifier.size(32.dp))
        // The title takes all the spare width, which pushes the trailing slot and the arrow to the
        // end of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.textPrimaryAlt,
            style = SettingsTypography.bodySmall,
        )
        // When given, the trailing slot sits between the title and the arrow, such as the on or
        // off chip of the kill-switch row. With null, nothing is drawn there and the arrow follows
        // the title directly.
        trailing?.invoke()
        // scaleX of -1 flips the arrow in right-to-left layouts, so it points toward the end of
        // the row.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.graphicsLayer { scaleX = if (isRtl) -1f else 1f },
            tint = LocalAppColors.current.iconPrimary,
        )
    }
}

/** The body of the unlock card at the top of the settings list. */
@Composable
fun UnlockFeaturesContent(onClick: () -> Unit) {
    // The whole card body is one tap target with its 16dp padding inside. The crown image is
    // decorative and has no description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Image(painter = painterResource(R.drawable.ic_crown), contentDescription = null, modifier = Modifier.size(40.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.unlock_all_features), color = LocalAppColors.current.textPrimaryAlt, style = SettingsTypography.bodySmall)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = stringResource(R.string.premium_features_include), color = LocalAppColors.current.textSecondaryAlt, style = SettingsTypography.headlineSmall)
        }
        // The badge stays at the end because the text column takes the spare width.
        ProBadge()
    }
}
