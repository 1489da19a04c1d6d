/*
 * Renders the contents of a bottom sheet for choosing a protocol: a close button above a rounded
 * panel that holds a header row and a scrollable list with one ProtocolItem row per entry in
 * protocols. Selection state is hoisted. The sheet only marks the row whose id equals selectedId
 * and forwards taps to onProtocolSelected, so the caller must update selectedId for the mark to
 * move. Dismissal goes through onDismiss, either after the close button has hidden sheetState
 * through the supplied scope, or directly from the back arrow.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.obrevik.vpn.presentation.screens.main.settings.components

import alnolia.ImageRadioButton
import alnolia.InterFontFamily
import alnolia.LocalAppColors
import alnolia.SettingsTypography
import alnolia.isTablet
import app.obrevik.vpn.R.drawable as m71
import app.obrevik.vpn.R.string as a81
import app.obrevik.vpn.presentation.screens.main.settings.ProtocolItem as tS1
import kotlinx.coroutines.CoroutineScope as hG

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

@Composable
fun ProtocolSelectionSheetContent(
    protocols: List<tS1>,
    selectedId: Int,
    onProtocolSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
    scope: hG,
    sheetState: SheetState
) {
    // Read once per composition and used only for the scaleX flip of the back arrow below.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Picks the header row's horizontal padding: 28dp when isTablet() returns true, 16dp
    // otherwise.
    val isTablet = isTablet()
    Column(
        modifier = Modifier.fillMaxWidth().statusBarsPadding()
    ) {
        IconButton(
            onClick = {
                // Animate the sheet away before reporting the dismissal
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // invokeOnCompletion also runs when the hide job is cancelled, so checking
                    // isVisible keeps onDismiss from firing while the sheet is still shown.
                    if (!sheetState.isVisible) {
                        onDismiss()
                    }
                }
            },
            modifier = Modifier.padding(end = 20.dp,
                bottom = 8.dp).size(40.dp).clip(CircleShape).background(Color.White).shadow(elevation = 1.dp,
                shape = CircleShape).align(Alignment.End)
        ) {
            // With a null contentDescription, accessibility services get no label for this close
            // button.
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
        // The panel below the close button rounds only its top corners, and the clip comes before
        // the background so the fill follows those corners.
        Column(
            modifier = Modifier.fillMaxWidth().clip(
                RoundedCornerShape(topStart = 10.dp,
                    topEnd = 10.dp)
            ).background(LocalAppColors.current.surfaceWhite,
                RectangleShape),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // A short bar, 50dp wide and 6dp thick, centred by the column's horizontal alignment.
            HorizontalDivider(
                modifier = Modifier.width(50.dp).padding(vertical = 4.dp),
                thickness = 6.dp,
                color = LocalAppColors.current.surfaceTertiary
            )
            // The back arrow here calls onDismiss directly, without the hide animation the close
            // button runs first, and the title takes the remaining width through weight(1f).
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = if (isTablet) 28.dp else 16.dp,
                    vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back arrow is mirrored in right-to-left layouts
                Icon(painter = painterResource(m71.ic_arrow_left),
                    contentDescription = "Back",
                    modifier = Modifier.clickable(onClick = onDismiss).graphicsLayer { scaleX = if (isRtl)
                        -1.0f else 1.0f })
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = stringResource(a81.protocol),
                    modifier = Modifier.weight(1.0f),
                    style = SettingsTypography.labelMedium,
                    color = LocalAppColors.current.textPrimaryAlt)
            }
            HorizontalDivider(
                thickness = 4.dp,
                color = LocalAppColors.current.surfacePrimary
            )
            // Only this inner list scrolls, so the header stays in place; with an empty protocols
            // list the panel shows just the header and the bottom spacer.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // A row is marked selected when its id equals selectedId, so no row is marked if
                // none matches and several are if ids repeat; tapping the already selected row
                // still reports its id.
                protocols.forEach { protocol ->
                    ProtocolItem(
                        protocol = protocol,
                        selected = protocol.id == selectedId,
                        onClick = { onProtocolSelected(protocol.id) }
                    )
                    // A 1dp divider follows every row, including the last.
                    HorizontalDivider(thickness = 1.dp,
                        color = LocalAppColors.current.surfacePrimary)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * One list row, with title and description stacked on the left and a radio button on the right;
 * the whole row and the radio button call the same onClick.
 */
@Composable
fun ProtocolItem(
    protocol: tS1,
    selected: Boolean,
    onClick: () -> Unit
) {
    val isTablet = isTablet()
    // clickable comes before padding, so the touch area includes the padding: on a phone that is
    // 20dp at the start, 10dp at the end and 12dp above and below.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = if (isTablet) 32.dp else 20.dp,
            end = if (isTablet) 22.dp else 10.dp).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width left after the 16dp spacer and the radio button,
        // so long descriptions wrap instead of pushing the button away.
        Column(modifier = Modifier.weight(1.0f)) {
            Text(text = stringResource(protocol.titleRes),
                color = LocalAppColors.current.textPrimaryAlt,
                fontFamily = InterFontFamily,
                style = SettingsTypography.bodySmall)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = stringResource(protocol.descriptionRes),
                color = LocalAppColors.current.textSecondaryAlt,
                fontFamily = InterFontFamily,
                style = SettingsTypography.headlineSmall)
        }
        Spacer(modifier = Modifier.width(16.dp))
        // Gets the same selected flag and onClick as the row, so tapping either one reports the
        // same id.
        ImageRadioButton(selected, onClick, contentDescription = "Select protocol")
    }
}
