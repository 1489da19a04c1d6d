/*
 * Shows a success confirmation as a bottom sheet that opens at full height. Its content is a
 * floating close button above a rounded card holding an optional image, a centred message and a
 * gradient action button. SuccessModal creates the sheet state and passes it to
 * SuccessModalContent, so both buttons can animate the same sheet closed. Each button hides the
 * sheet in a coroutine and calls its callback only after the sheet is no longer visible. Swiping
 * the sheet away or tapping outside it goes straight to onClose through the dismiss request.
 */
package app.obrevik.vpn.presentation.components

import alnolia.InterFontFamily
import alnolia.LocalColors as LocalAppColors
import alnolia.PrimaryGradientButton

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SuccessModal(
    onClose: () -> Unit,
    onAction: () -> Unit,
    imageRes: Int? = null,
    title: String,
    buttonTitle: String,) {
    // With skipPartiallyExpanded set to true, the sheet opens directly to full height and has no
    // half-open resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Box(modifier = Modifier.fillMaxSize()) {
        // The sheet's own container is transparent and has no drag handle, so the only visible
        // surfaces are the close button and the white card drawn by SuccessModalContent.
        ModalBottomSheet(
            onDismissRequest = onClose,
            sheetState = sheetState,
            containerColor = Color.Transparent,
            dragHandle = null,
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { },
            content = {
                SuccessModalContent(
                    onAction = onAction,
                    onClose = onClose,
                    sheetState = sheetState,
                    imageRes = imageRes,
                    message = title,
                    buttonTitle = buttonTitle
                )
            }
        )
    }
}

/**
 * The caller must supply the same SheetState that the sheet uses, or hide() will animate a
 * different sheet. A null message or buttonTitle is shown as empty text rather than being omitted.
 */
@Composable
fun SuccessModalContent(
    onAction: () -> Unit,
    onClose: () -> Unit,
    sheetState: SheetState,
    imageRes: Int? = null,
    message: String? = null,
    buttonTitle: String? = null,
) {
    // This scope belongs to the composable and runs the suspending hide() animation from the click
    // handlers. The scope is cancelled if the content leaves composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {

        // Modifier order matters here: clipping before the background keeps the white fill
        // circular.
        IconButton(
            onClick = {
                // Hide the sheet first, then report the close once it is gone
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // invokeOnCompletion runs even when the launch is cancelled or hide() fails.
                    // The visibility check ensures onClose is only reported once the sheet has
                    // actually gone. If the animation is interrupted, the sheet stays visible and
                    // no callback runs.
                    if (!sheetState.isVisible) {
                        onClose()
                    }
                }
            },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(color = Color.White)
                .shadow(elevation = 1.dp, shape = CircleShape)
                .align(Alignment.End),
            content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    tint = Color.Black,
                    contentDescription = "Close"
                )
            }
        )

        // Only the top corners are rounded, so the card appears to rise from the bottom edge of
        // the screen beneath the close button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(LocalAppColors.current.surfaceWhite)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When imageRes is null the image is skipped. The spacer below still follows, so the
            // message keeps an 8 dp gap from the top padding.
            if (imageRes != null) {
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = "Redeem Code",
                    modifier = Modifier.size(56.dp)
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = message ?: "",
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                lineHeight = 21.sp,
                fontFamily = InterFontFamily,
                color = LocalAppColors.current.textPrimaryAlt,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(16.dp))

            PrimaryGradientButton(
                text = buttonTitle ?: "",
                onClick = {
                    // Hide the sheet first, then run the action once it is gone
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // This uses the same guard as the close button, so onAction runs only
                        // after the hide animation has fully finished.
                        if (!sheetState.isVisible) {
                            onAction()
                        }
                    }
                }
            )
        }
    }
}
