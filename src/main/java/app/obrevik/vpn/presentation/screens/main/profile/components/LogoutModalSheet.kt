/*
 * Draws the body of a bottom sheet that asks the user to confirm logging out. A round close button
 * sits above a white card that holds an icon, a title, a short message and a red-text confirm
 * button. Closing starts the sheet's hide animation in the caller's coroutine scope and then calls
 * onDismiss. The confirm button only forwards to the caller's onClick and does not hide the sheet
 * itself.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

import alnolia.InterFontFamily
import alnolia.LocalAppColors
import alnolia.MemberShipScreenTypography
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obrevik.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The scope is used only to launch the suspending sheetState.hide(). onDismiss runs straight after
 * that launch, so it fires before the hide animation has finished.
 */
@Composable
fun LogoutModalSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    onClick: () -> Unit,
    onDismiss:() -> Unit
) {
    // The full-width outer column lets the close button be pushed to the end edge with
    // align(Alignment.End), above the card instead of inside it.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Close button
        IconButton(
            onClick = {
                scope.launch { sheetState.hide() }
                onDismiss()
            },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White)
                .shadow(1.dp, CircleShape)
                .align(Alignment.End)
        ) {
            // Screen readers announce the icon by its "Close" description.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close"
            )
        }

        // Modal content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(Color.White)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Message
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image sits to the left of the two text lines, and the row centres it
                // vertically against them.
                Image(painter = painterResource(R.drawable.ic_melmeza), contentDescription = "")
                // This 12dp spacer keeps the text off the image.
                Spacer(modifier = Modifier.width(12.dp))
                // The title and the message are stacked here so that both start at the same left
                // edge beside the image.
                Column() {
                    // The title takes its colour from the theme through LocalAppColors.current, so
                    // it follows whatever palette the composition provides.
                    Text(
                        text = stringResource(R.string.logout_confirm_desc),
                        color = LocalAppColors.current.textPrimaryAlt,
                        style = MemberShipScreenTypography.labelMedium,
                    )
                    // This 4dp spacer separates the title from the message below it.
                    Spacer(Modifier.height(4.dp))
                    // No colour is set here, so this text falls back to the surrounding content
                    // colour rather than a theme colour.
                    Text(
                        text = stringResource(R.string.logout_confirm_msg),
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontFamily = InterFontFamily,
                        fontWeight = FontWeight.Normal,
                    )
                }
            }

            // This 24dp spacer separates the message row from the confirm button.
            Spacer(modifier = Modifier.height(24.dp))

            // Confirm logout button
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .border(
                        1.dp,
                        LocalAppColors.current.borderPrimary,
                        RoundedCornerShape(8.dp)
                    ),
                shape = RoundedCornerShape(8.dp),
                contentPadding = PaddingValues(
                    horizontal = 24.dp,
                    vertical = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor =LocalAppColors.current.surfaceWhite,
                    contentColor = LocalAppColors.current.textRedPrimary
                )
            ) {
                // The label is shown in textRedPrimary on a surfaceWhite container, as set by the
                // button's colors. The border uses the same 8dp radius as the button shape so that
                // the outline follows the corners.
                Text(
                    text = stringResource(R.string.logout_profile_btn)
                )
            }

            // This spacer adds 24dp below the button, on top of the card's 16dp padding.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
