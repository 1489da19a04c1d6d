/*
 * Renders the content of a bottom sheet where the user types a code to link a TV app. It is driven
 * entirely by a LinkTvUiState and three callbacks, and keeps no state of its own. The text field
 * shows uiState.code and reports each edit through onCodeChange, so typed text appears only once
 * the caller feeds the updated state back. A non-null uiState.errorMessage both tints the field
 * border red and shows the message under the field. Linking is requested from either the
 * keyboard's Done action or the gradient button, and the close button animates the shared
 * SheetState away before onDismiss runs.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

import alnolia.LinkTvTypography
import alnolia.LinkTvUiState
import alnolia.LocalAppColors
import alnolia.MemberShipScreenTypography
import alnolia.PrimaryGradientButton
import alnolia.AppTypography as Typography

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.obrevik.vpn.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Only the close button uses scope and sheetState, and only code and errorMessage are read from
 * uiState.
 */
@Composable
fun ManualCodeSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    uiState: LinkTvUiState,
    onCodeChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onLinkNow: () -> Unit
) {
    // Sheet background color
    val sheetBg = Color.White

    // The outer column stacks the close button above the white card, so the button sits outside
    // the card's rounded top corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Close Button
        IconButton(
            onClick = {
                // Hide the sheet first, then dismiss once it is no longer visible
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // invokeOnCompletion also runs when the hide coroutine is cancelled, for
                    // example if the sheet is dragged back, so this check keeps onDismiss from
                    // removing a sheet that is still showing.
                    if (!sheetState.isVisible) {
                        onDismiss()
                    }
                }
            },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(sheetBg)
                .shadow(1.dp, CircleShape)
                .align(Alignment.End)
        ) {
            // This label is fixed text, while every other visible string here comes from
            // resources.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = Color.Black
            )
        }

        // Sheet Content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(sheetBg)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header Row: Icon + Vertical Text
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the image as decorative, so screen readers skip
                // it.
                Image(
                    painter = painterResource(R.drawable.ic_manual_link_tv),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        text = stringResource(R.string.link_melmeza_tv_app),
                        style = MemberShipScreenTypography.labelMedium,
                        color = LocalAppColors.current.textPrimaryAlt
                    )
                    Spacer(modifier = Modifier.height(4.dp))

                    // Description with the code placeholder in bold
                    val annotatedString = buildAnnotatedString {
                        // The description resource is formatted with the digit_code_6 string, and
                        // abc123 looks up that same string again so it can be found inside the
                        // result. For example, with text "Type CODE here" and abc123 "CODE", index
                        // is 5. The output is then "Type ", a bold "CODE" and " here", the last
                        // taken from offset 9.
                        val text = stringResource(
                            R.string.link_tv_desc,
                            stringResource(R.string.digit_code_6)
                        )
                        val abc123 = stringResource(R.string.digit_code_6)
                        val index = text.indexOf(abc123)
                        // index is -1 when the formatted description does not contain the
                        // placeholder, for example if a translation drops the format argument. The
                        // whole text is then appended without spans and takes the Text call's own
                        // 12sp normal style.
                        if (index != -1) {
                            withStyle(
                                style = SpanStyle(
                                    fontSize =12.sp,
                                    color = LocalAppColors.current.textSecondary,
                                    fontWeight = FontWeight.Normal
                                )
                            ) {
                                append(text.substring(0, index))
                                // The inner span keeps the outer span's 12sp size and colour and
                                // overrides only the weight.
                                withStyle(
                                    style = SpanStyle(
                                        fontWeight = FontWeight.Bold, color = LocalAppColors.current.textSecondary
                                    )
                                ) {
                                    append(abc123)
                                }
                                // The match lies inside text, so index plus the placeholder length
                                // never exceeds text.length. This substring is empty when the
                                // placeholder ends the description.
                                append(text.substring(index + abc123.length))
                            }
                        } else {
                            append(text)
                        }
                    }
                    // fontSize and fontWeight here matter only for the unstyled fallback, because
                    // spans override them. lineHeight applies in both cases.
                    Text(
                        text = annotatedString,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 16.sp
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Input Field
            val borderColor = (if (uiState.errorMessage != null) LocalAppColors.current.textRedPrimary else Color.Transparent)
            // The two borders are drawn in order, so the error border paints over the primary one
            // when errorMessage is set. When there is no error it is transparent and the primary
            // border shows. Edits pass to onCodeChange unfiltered, with a text keyboard, and
            // nothing here limits length or characters.
            TextField(
                value = uiState.code,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalAppColors.current.surfacePrimary, RoundedCornerShape(8.dp))
                    .border(0.5.dp, LocalAppColors.current.borderPrimary, RoundedCornerShape(8.dp))
                    .border(0.5.dp, borderColor, RoundedCornerShape(8.dp)),
                placeholder = {
                    Text(text = stringResource(R.string.digit_code_6))
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { onLinkNow() }
                ),
                singleLine = true,
                textStyle = Typography.titleMedium,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = LocalAppColors.current.textPrimaryAlt,
                    unfocusedTextColor = LocalAppColors.current.textSecondaryAlt,
                    focusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = LocalAppColors.current.primary
                ),
            )

            // Error Text
            if (uiState.errorMessage != null) {
                Spacer(modifier = Modifier.height(4.dp))
                // The message stays until the caller's state sets errorMessage back to null,
                // because this composable never clears it.
                Text(
                    text = uiState.errorMessage,
                    color = LocalAppColors.current.textRedPrimary,
                    style = LinkTvTypography.titleSmall,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .fillMaxWidth()
                )
            }

            // Both this button and the Done key call onLinkNow with no argument, so the caller
            // must take the code from its own state.
            Spacer(modifier = Modifier.height(20.dp))

            // Primary Button: Link Now
            PrimaryGradientButton(
                text = stringResource(R.string.link_now),
                onClick = onLinkNow
            )

            // The bottom gap lies inside the white card, so the card's background extends below
            // the button.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
