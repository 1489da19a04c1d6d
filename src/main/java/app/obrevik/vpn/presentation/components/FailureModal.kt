/*
 * Provides two failure prompts: a bottom sheet that animates away before calling back, and an
 * AlertDialog whose button calls back directly. In the sheet, the close and action buttons both
 * run a hide animation in the composable's coroutine scope. Each calls its callback only if the
 * sheet is no longer visible when the animation ends. A swipe, back press or outside tap calls
 * onClose straight away. Neither prompt removes itself from composition; the caller does that from
 * its callbacks.
 */
package app.obrevik.vpn.presentation.components

import alnolia.InterFontFamily
import alnolia.LocalAppColors
import alnolia.LocalColors
import alnolia.PrimaryGradientButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obrevik.vpn.R
import kotlinx.coroutines.launch

/**
 * The error sheet beside SuccessModal: close button, optional image, title, message and one action
 * button. Both buttons hide the sheet first and call back once it is gone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FailureModal(
    onClose: () -> Unit,
    onAction: () -> Unit,
    imageRes: Int? = null,
    title: String? = null,
    message: String? = null,
    buttonTitle: String,
) {
    // Skipping the partial state means the sheet is either fully open or hidden, so hide() goes
    // straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Dismissal by swipe, back or outside tap goes to onClose directly, without the visibility
    // check the buttons use.
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            IconButton(
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) onClose()
                    }
                },
                modifier = Modifier
                    .padding(end = 20.dp, bottom = 8.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(color = Color.White)
                    .shadow(elevation = 1.dp, shape = CircleShape)
                    .align(Alignment.End),
            ) {
                Icon(imageVector = Icons.Default.Close, tint = Color.Black, contentDescription = "Close")
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .background(LocalColors.current.surfaceWhite)
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (imageRes != null) {
                    Image(painter = painterResource(id = imageRes), contentDescription = null, modifier = Modifier.size(56.dp))
                }
                // This spacer sits outside the checks, so an 8 dp gap remains even with no image
                // and no title.
                Spacer(modifier = Modifier.height(8.dp))
                if (title != null) {
                    Text(
                        text = title,
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        lineHeight = 21.sp,
                        fontFamily = InterFontFamily,
                        color = LocalColors.current.textPrimaryAlt,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                if (message != null) {
                    // This gap sits inside the check, so a null message leaves no extra space.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = message,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        lineHeight = 19.sp,
                        fontFamily = InterFontFamily,
                        color = LocalColors.current.textSecondary,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                PrimaryGradientButton(
                    text = buttonTitle,
                    onClick = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // Uses the same hide-then-check pattern as the close button, so
                            // onAction runs only once the sheet has gone.
                            if (!sheetState.isVisible) onAction()
                        }
                    },
                )
            }
        }
    }
}

/**
 * The failure counterpart of SuccessModal: an error icon, the title, and one button. Dismissing
 * (back, outside tap) and the button report separately.
 */
@Composable
fun FailureModal(
    title: String,
    positiveButtonText: String,
    onDismissRequest: () -> Unit,
    onAction: () -> Unit,
) {
    // onDismissRequest covers back presses and outside taps only; the button never triggers it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        icon = {
            Image(painter = painterResource(R.drawable.ic_api_error), contentDescription = null, modifier = Modifier.size(56.dp))
        },
        title = {
            Text(
                text = title,
                fontFamily = InterFontFamily,
                fontWeight = FontWeight.SemiBold,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                color = LocalAppColors.current.textPrimary,
            )
        },
        confirmButton = { PrimaryGradientButton(text = positiveButtonText, onClick = onAction) },
        containerColor = LocalAppColors.current.surfaceWhite,
    )
}
