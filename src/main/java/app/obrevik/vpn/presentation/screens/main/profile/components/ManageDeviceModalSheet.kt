/*
 * Renders the body of a device-management bottom sheet: a round close button above a white panel
 * with rounded top corners, holding a title row with a back arrow and then a tappable list of two
 * options, each with an icon and a label. The caller supplies the coroutine scope and the
 * SheetState. Both the close button and the back arrow launch sheetState.hide() in that scope and
 * call onClose only once that job completes. Tapping an option does not hide the sheet; it only
 * passes the option's title to onOptionSelected, leaving any dismissal to the caller.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import alnolia.AppTypography as Typography
import alnolia.LocalAppColors
import alnolia.ServerListTypography
import app.obrevik.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sheet visibility is owned by the caller's SheetState, and this function only ever hides the
 * sheet, never shows it. The opt-in is required because SheetState belongs to the experimental
 * Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageDeviceModalSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    onClose: () -> Unit,
    onOptionSelected: (String) -> Unit,
) {
    // Outer container
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // ── Close button
        IconButton(onClick = {
            // Hide the sheet, then notify the caller
            scope.launch { sheetState.hide() }.invokeOnCompletion { onClose() }
        },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White)
                .shadow(1.dp, shape = CircleShape)
                .align(Alignment.End),
            content = { Icon(imageVector = Icons.Default.Close, contentDescription = null) }, )

        // ── Sheet content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp,
                    ),
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SheetTopBar()

            // Title row
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 11.dp, end = 16.dp, bottom = 11.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Back",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // Same dismissal path as the close button. invokeOnCompletion fires
                            // when the hide job ends for any reason, including cancellation when
                            // another sheet animation interrupts it, so onClose still runs even if
                            // the hide animation never finishes.
                            scope.launch { sheetState.hide() }.invokeOnCompletion { onClose() }
                        }
                        .padding(end = 8.dp),
                )

                Text(
                    text = stringResource(R.string.manage_device),
                    color = LocalAppColors.current.textPrimaryAlt,
                    style = ServerListTypography.labelMedium,
                )
            }

            // A 4dp band in the surface colour separates the header from the options, twice as
            // thick as the 2dp dividers drawn between options.
            HorizontalDivider(
                thickness = 4.dp,
                color = LocalAppColors.current.surfacePrimary,
            )

            // Options list
            val options = listOf(
                ManageOption(
                    title = stringResource(R.string.set_as_primary_device),
                    icon = R.drawable.ic_set_primary_device
                ),
                ManageOption(
                    title = stringResource(R.string.remove),
                    icon = R.drawable.ic_remove_primary
                )
            )
            // The options are built during composition from string resources, so each title is
            // localized text. That same text is what onOptionSelected receives, so a caller
            // matching on it must compare against the same resources, not fixed literals.
            options.forEach { option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            indication = LocalIndication.current,
                            interactionSource = remember { MutableInteractionSource() },
                        ) {
                            // This only reports the choice; the sheet stays open until the caller
                            // hides it.
                            onOptionSelected(option.title)
                        }
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The icon is a drawable resource id loaded as a painter, with the text beside
                    // it carrying the option's meaning.
                    Image(
                        painter = painterResource(option.icon),
                        contentDescription = "",
                    )
                    Spacer(modifier = Modifier.width(8.dp))

                    // fillMaxWidth lets the label take the rest of the row after the icon and the
                    // 8dp spacer, so its white background reaches the row's end padding.
                    Text(
                        text = option.title,
                        style = Typography.labelMedium,
                        color = LocalAppColors.current.textPrimaryAlt,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White),
                    )
                }

                // Divider between items (not last)
                if (option != options.last()) {
                    // Comparing against options.last() draws a divider after every option except
                    // the final one. With these two options, exactly one 2dp divider appears,
                    // between them.
                    HorizontalDivider(
                        thickness = 2.dp,
                        color = LocalAppColors.current.surfacePrimary,
                    )
                }
            }
        }
    }
}
