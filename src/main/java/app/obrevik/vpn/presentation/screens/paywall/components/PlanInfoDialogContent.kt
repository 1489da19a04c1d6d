/*
 * Renders the payment method picker shown inside a bottom sheet and routes the user's choice to
 * the matching payment callback. The caller owns the selection as a MutableState. Tapping a row
 * writes GOOGLE or SSL into it, which recomposes the rows' highlight and enables the confirm
 * button. Confirming invokes the matching pay callback and then onDismiss. The close button
 * instead goes through hideSheetAction, which animates the sheet down via hidePlanInfoSheet before
 * calling onDismiss, or calls onDismiss at once if the sheet is already hidden.
 */
package app.obrevik.vpn.presentation.screens.paywall.components

import alnolia.AppColors
import alnolia.InterTightFontFamily
import alnolia.LocalColors as LocalAppColors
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
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Close path: onDismiss runs only after the hide animation's job completes, so the sheet is not
 * removed mid-animation. invokeOnCompletion also fires when the job is cancelled, so onDismiss
 * still runs if the scope is cancelled.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun hideSheetAction(
    scope: CoroutineScope,
    onDismiss: () -> Unit,
    sheetState: SheetState
) {
    // When the sheet is not visible there is nothing to animate, so dismissal happens
    // synchronously.
    if (sheetState.isVisible) {
        scope.launch {
            hidePlanInfoSheet(sheetState)
        }.invokeOnCompletion { onDismiss() }
    } else {
        onDismiss()
    }
}

// Bottom sheet body: close button, payment method choice and the confirm button.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PlanInfoDialogContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    appColors: AppColors,
    isGooglePayAvailable: Boolean,
    isCardPayAvailable: Boolean,
    buttonColor: Color,
    onGooglePay: () -> Unit,
    onCardPay: () -> Unit,
    selectedColor: Color,
    unselectedColor: Color,
    contentColor: Color,
    selectedOption: MutableState<PaymentOption?>
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The close button sits above the white card, right-aligned, and dismisses without
        // changing the selection.
        IconButton(
            onClick = { hideSheetAction(scope, onDismiss, sheetState) },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White)
                .shadow(1.dp, CircleShape)
                .align(Alignment.End)
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
        // A white card with rounded top corners and 16.dp inner padding holds the title, the
        // options and the confirm button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(LocalAppColors.current.surfaceWhite)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            Text(
                text = stringResource(R.string.payment_method),
                color = appColors.surfaceNeutralGradientDark,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = InterTightFontFamily,
                lineHeight = 21.sp
            )
            // Fixed 20.dp spacers separate the title, the options and the button, because the
            // column's own spacing is 0.dp.
            Spacer(modifier = Modifier.height(20.dp))
            // With neither method available, only an explanatory message is shown, so no row can
            // set a selection here.
            if (!isGooglePayAvailable && !isCardPayAvailable) {
                Text(
                    text = stringResource(R.string.no_payment_method_available),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 24.dp),
                    color = appColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                // Each row appears only when its method is available; for example, Google
                // available and card not gives a single row. A row's selected flag compares the
                // shared state with its own option, so at most one row is highlighted at a time.
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    if (isGooglePayAvailable) {
                        PaymentRow(
                            { Icon(imageVector = Icons.Default.ShoppingCart, contentDescription = null) },
                            R.drawable.ic_card_bottom_item,
                            stringResource(R.string.pay_with_google_play),
                            selectedOption.value == PaymentOption.GOOGLE,
                            selectedColor,
                            unselectedColor,
                            contentColor,
                            { selectedOption.value = PaymentOption.GOOGLE },
                            false
                        )
                    }
                    if (isCardPayAvailable) {
                        PaymentRow(
                            { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
                            R.drawable.ic_ssl_bottom_item,
                            stringResource(R.string.pay_with_card),
                            selectedOption.value == PaymentOption.SSL,
                            selectedColor,
                            unselectedColor,
                            contentColor,
                            { selectedOption.value = PaymentOption.SSL },
                            true
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The button is enabled only while a selection exists, so the null branch only makes
            // the when exhaustive. The chosen callback runs before onDismiss, and this path does
            // not animate the sheet down.
            Button(
                onClick = {
                    when (selectedOption.value) {
                        PaymentOption.GOOGLE -> onGooglePay()
                        PaymentOption.SSL -> onCardPay()
                        null -> Unit
                    }
                    onDismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = selectedOption.value != null,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor,
                    contentColor = Color.White,
                    disabledContainerColor = buttonColor.copy(alpha = 0.4f),
                    disabledContentColor = Color.White.copy(alpha = 0.5f)
                )
            ) {
                Text(text = "Continue")
            }
        }
    }
}
