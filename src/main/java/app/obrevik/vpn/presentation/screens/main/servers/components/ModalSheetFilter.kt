/*
 * Renders the body of the server-list sort sheet: a round close button above a white panel that
 * holds a back row, a "sort by" header and three sort options, each with a title, a subtitle and a
 * radio button. The caller owns the selection. Each option is identified by its localized title
 * string, which is sent through onOptionSelected and compared with selectedOption to mark the
 * checked radio. The close button and the back arrow both launch sheetState.hide() in the given
 * scope and call onClose only after that hide job finishes. When isTablet() returns true, the
 * wider set of paddings is used.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.theme.LocalAppColors
import app.obrevik.vpn.presentation.theme.ServerListTypography
import app.obrevik.vpn.presentation.theme.Typography

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no selection state of its own, so the radio only moves if the caller updates
 * selectedOption inside onOptionSelected. The opt-in is needed because SheetState is an
 * experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheetFilter(
    scope: CoroutineScope,
    sheetState: SheetState,
    onClose: () -> Unit,
    selectedOption: String,
    onOptionSelected: (String) -> Unit
) {
    // Only chooses between two padding sets below: for example, 32.dp horizontal padding when true
    // and 20.dp when false.
    val isFolded = isTablet()
    val layoutDirection = LocalLayoutDirection.current
    // Used only to mirror the back arrow; the rest of the layout relies on start and end values
    // that Compose already flips.
    val isRtl = layoutDirection == LayoutDirection.Rtl

    Column(
    modifier = Modifier.Companion.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Companion.Start
    ) {
        // invokeOnCompletion runs after the hide coroutine ends, so onClose follows the hide
        // animation instead of cutting it off. It also runs if the coroutine is cancelled, so
        // onClose is still called.
        IconButton(
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { onClose() }
            },
            modifier = Modifier.Companion
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(color = Color.White)
                .shadow(elevation = 1.dp, shape = CircleShape)
                .align(Alignment.Companion.End)
        ) {
            Icon(
                imageVector = Icons.Default.Close, contentDescription = "Close",
                modifier = Modifier.Companion.size(16.dp)
            )
        }
        // Only the top corners are rounded. The clip comes before the background, so the white
        // fill follows that shape.
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                )
                .background(color = Color.White),
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            SheetTopBar()
            Row(
                modifier = Modifier.Companion
                    .padding(start = 16.dp, top = 11.dp, end = 16.dp, bottom = 11.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                // Closes the sheet by the same hide-then-onClose path as the close button. Because
                // clickable comes before the padding, the whole 24.dp box responds to taps while
                // the end padding shrinks the drawn arrow inside it.
                Icon(
                    imageVector = Icons.Default.ArrowBack, contentDescription = "Back",
                    modifier = Modifier.Companion
                        .size(24.dp)
                        .clickable(onClick = {
                            scope.launch { sheetState.hide() }.invokeOnCompletion { onClose() }
                        })
                        .padding(end = 8.dp)
                        .graphicsLayer {
                            // Mirror the back arrow for right-to-left layouts
                            rotationY = if (isRtl) 180f else 0f
                        },
                )
                Text(
                    text = stringResource(R.string.sort_by),
                    color = LocalAppColors.current.textPrimaryAlt,
                    style = ServerListTypography.labelMedium
                )
            }
            HorizontalDivider(
                modifier = Modifier.Companion.padding(
                    vertical = 8.dp
                ), thickness = 4.dp, color = LocalAppColors.current.surfacePrimary
            )

            // Rebuilt on each recomposition from the current locale's strings. The title is the
            // only identity an option has, so selectedOption must hold the localized title. A
            // value stored under another locale matches no option and leaves every radio
            // unchecked.
            val filterOptions = listOf(
                FilterOption(
                    stringResource(R.string.alphabetical_a_z),
                    stringResource(R.string.sort_servers_in_ascending_order_from_a_to_z)
                ),
                FilterOption(
                    stringResource(R.string.recommended),
                    stringResource(R.string.our_top_picks_based_on_performance_speed)
                ),
                FilterOption(
                    stringResource(R.string.recently_added),
                    stringResource(R.string.discover_the_newest_servers_added_to_our_network)
                ),
            )

            // In each row, the text column has weight 1f, so it takes whatever width the radio
            // button leaves.
            filterOptions.forEach { option ->
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The remember call sits inside the loop. Because the list order is fixed,
                    // each row keeps its own interaction source across recompositions, based on
                    // its position.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = LocalIndication.current,
                                onClick = { onOptionSelected(option.sortTitle) }
                            )
                    ) {
                        // The background is applied before the paddings, so the white fill also
                        // covers the padded area around the text.
                        Text(
                            text = option.sortTitle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color.White)
                                .padding(horizontal = if (isFolded) 32.dp else 20.dp)
                                .padding(
                                    top = if (isFolded) 16.dp else 12.dp
                                ),
                            style = Typography.labelMedium,
                            color = LocalAppColors.current.textPrimaryAlt,
                        )
                        // On tablets the vertical padding is larger, for example 8.dp above and
                        // 18.dp below instead of 4.dp and 12.dp.
                        Text(
                            text = option.sortSubTitle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color.White)
                                .padding(horizontal = if (isFolded) 32.dp else 20.dp)
                                .padding(
                                    top = if (isFolded) 8.dp else 4.dp,
                                    bottom = if (isFolded) 18.dp else 12.dp
                                ),
                            style = ServerListTypography.headlineSmall,
                            color = LocalAppColors.current.textSecondaryAlt,
                        )
                    }
                    // Tapping the radio reports the same title as tapping the text column, so both
                    // targets select the option. If selectedOption equals the "recommended"
                    // string, only the second radio is checked.
                    CustomRadioButton(
                        selected = option.sortTitle == selectedOption,
                        onClick = { onOptionSelected(option.sortTitle) },
                        modifier = Modifier.padding(
                            end = if (isFolded) 32.dp else 20.dp
                        ),
                    )
                }
                // Draws dividers only between options and not after the last one, so three options
                // get two dividers. The check relies on equality with last().
                if (option != filterOptions.last()) {
                    HorizontalDivider(
                        thickness = 1.dp, color = LocalAppColors.current.surfacePrimary
                    )
                }
            }
            // Adds space at the bottom so the last option does not sit against the panel's lower
            // edge.
            Spacer(Modifier.height(20.dp))
        }
    }
}
