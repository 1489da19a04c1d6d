/*
 * Renders the body of a pending-purchase bottom sheet: a circular close button above a white card
 * with a heading, explanatory text and a Google sign-in button. Closing hides the given SheetState
 * in the caller's scope and calls onClose only after that hide job ends, so the caller learns of
 * the close after the sheet has left the screen. The Google button gets the negation of
 * restoreLoading, which ties it to the caller's restore state. The composable keeps no state of
 * its own, and everything it shows comes from its parameters and resources.
 */
package app.obrevik.vpn.presentation.screens.auth.components

import alnolia.LocalAppColors
import alnolia.LoginTypography
import app.obrevik.vpn.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bottom sheet content shown for a pending purchase.
 *
 * - White circled × close button anchored to the top-end of the sheet
 * - Surface-white content area with 10dp top corners, 16dp padding
 * - Composed column: title + subtitle + Google sign-in button
 */
@Composable
internal fun PendingPurchaseSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onGoogleSignIn: () -> Unit,
    onClose: () -> Unit,
    restoreLoading: Boolean,
) {
    // The outer column fills the width and aligns its children to the start, and the close button
    // overrides this with align(End) to sit at the top-end.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Hides the sheet, then notifies the caller
        val onCloseClick: () -> Unit =
            remember(scope, sheetState, onClose) {
                {
                    // invokeOnCompletion fires whether hide() finishes or its job is cancelled, so
                    // onClose still runs if the animation is interrupted. remember keyed on scope,
                    // sheetState and onClose keeps one lambda across recompositions until one of
                    // those changes.
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onClose() }
                }
            }

        // X close button anchored to the top-end of the sheet
        IconButton(
            onClick = onCloseClick,
            modifier =
                Modifier
                    .padding(end = 20.dp, bottom = 8.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(color = Color.White)
                    .shadow(elevation = 1.dp, shape = CircleShape)
                    .align(Alignment.End),
            content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    tint = LocalAppColors.current.textTertiary,
                    modifier = Modifier.size(24.dp),
                )
            },
        )

        // White content card with only the top corners rounded
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp,
                        ),
                    ).background(color = LocalAppColors.current.surfaceWhite)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The card centers its children, and this column has no width modifier, so it wraps
            // its widest text and the title and subtitle stay start-aligned inside a centered
            // block.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.sign_up_with),
                    color = LocalAppColors.current.textPrimaryAlt,
                    style = LoginTypography.titleMedium,
                )

                // A 4dp gap keeps the title close to its subtitle.
                Spacer(modifier = Modifier.height(4.dp))

                // The subtitle uses the secondary text color and a smaller label style, which sets
                // it below the title.
                Text(
                    text = stringResource(R.string.easy_just_a_few_taps_to_sign_up_you_can_also_continue_with_email_manually),
                    color = LocalAppColors.current.textSecondary,
                    style = LoginTypography.labelMedium,
                )
            }

            // An 8dp gap separates the text block from the sign-in button.
            Spacer(modifier = Modifier.height(8.dp))

            // The arguments are positional, and the third is !restoreLoading, so it is false for
            // as long as the caller reports a restore in progress.
            SocialLoginButton(
                stringResource(R.string.google),
                painterResource(id = R.drawable.google_icon),
                !restoreLoading,
                onGoogleSignIn,
            )
        }
    }
}
