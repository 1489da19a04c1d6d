/*
 * Builds the bottom-sheet bodies the settings screen shows: one asks the user to disconnect the
 * VPN before a change, the other offers the premium upgrade. Both go through SheetColumn, so they
 * share the same rounded card, padding and centred layout, and each stacks an icon, a title, a
 * description, a main gradient button and a Cancel text button. Neither holds state; every action
 * is a callback from the caller, except the disconnect, which also calls the view model itself.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.LocalAppColors
import alnolia.PrimaryGradientButton
import alnolia.SettingsTypography
import alnolia.isTablet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

@Composable
private fun SheetColumn(content: @Composable () -> Unit) {
    // Modifier order matters here: clip comes before background so the fill follows the 10 dp
    // rounded top corners, and padding comes last so the 28 dp (tablet) or 16 dp horizontal inset
    // sits inside the filled area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .background(LocalAppColors.current.surfaceWhite)
            .padding(horizontal = if (isTablet()) 28.dp else 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { content() }
}

/**
 * Shown before a protocol or mode change while the VPN is up: the change needs the VPN down, so
 * the main button disconnects (SettingsViewModel.disconnectVpn) and then goes on to the change.
 */
@Composable
fun ConnectionSheetContent(model: SettingsViewModel, onDismiss: () -> Unit, onContinue: () -> Unit) {
    SheetColumn {
        // The icon has a null content description, so screen readers skip it and rely on the title
        // text below.
        Image(painter = painterResource(R.drawable.ic_disconnected_protocol), contentDescription = null, modifier = Modifier.size(56.dp))
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.disconnect_vpn_to_switch_protocols_),
            style = SettingsTypography.labelMedium,
            color = LocalAppColors.current.textPrimaryAlt,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.disconnect_to_switch_desc),
            style = SettingsTypography.headlineSmall,
            color = LocalAppColors.current.textSecondaryAlt,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // One tap does both steps: disconnectVpn is called first, then onContinue runs straight
        // after that call returns; nothing here waits for the disconnect to finish.
        PrimaryGradientButton(
            text = stringResource(R.string.disconnect_vpn),
            onClick = {
                model.disconnectVpn()
                onContinue()
            },
        )
        // Cancel only calls onDismiss and does not touch the view model, so the VPN stays as it
        // is.
        TextButton(onClick = onDismiss) {
            Text(text = stringResource(R.string.cancel), color = LocalAppColors.current.textSecondary)
        }
    }
}

/** Shown when a free user taps a premium setting. */
@Composable
fun UnlockPremiumSheetContent(onDismiss: () -> Unit, onUpgrade: () -> Unit) {
    SheetColumn {
        Image(painter = painterResource(R.drawable.ic_crown_blue_big), contentDescription = null, modifier = Modifier.size(56.dp))
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.unlock_premium),
            style = SettingsTypography.labelMedium,
            color = LocalAppColors.current.textPrimaryAlt,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.upgrade_to_get_access),
            style = SettingsTypography.headlineSmall,
            color = LocalAppColors.current.textSecondaryAlt,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Unlike the disconnect sheet, this button does no work of its own; the tap is left wholly
        // to onUpgrade.
        PrimaryGradientButton(text = stringResource(R.string.upgrade_to_premium), onClick = onUpgrade)
        TextButton(onClick = onDismiss) {
            Text(text = stringResource(R.string.cancel), color = LocalAppColors.current.textSecondary)
        }
    }
}
