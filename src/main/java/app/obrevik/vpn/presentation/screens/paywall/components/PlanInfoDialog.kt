/*
 * Shows the payment-method sheet for one chosen plan and works out which methods it may offer.
 * PlanInfoDialog owns the sheet state, a coroutine scope and the selected option, and hands them
 * to PlanInfoDialogContent, which draws the rows. PaymentRow is the row composable the content can
 * use. Both payment methods end in the same onContinue, so the route taken afterwards is left to
 * the caller.
 */
package app.obrevik.vpn.presentation.screens.paywall.components

import alnolia.AppColors
import alnolia.PlanInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.domain.model.BillingProducts
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PaymentType

/**
 * The payment-method sheet of a chosen plan: Google Play where in-app purchases are on and the plan
 * is a Play plan, card where card payments are on and the plan is payable by card; Continue goes on
 * with the plan's payment type.
 */
@Composable
fun PlanInfoDialog(
    planInfo: PlanInfo,
    selectedPackage: PackageItem,
    billingProducts: BillingProducts,
    inAppEnabled: Boolean,
    sslEnabled: Boolean,
    onContinue: () -> Unit,
    onViewFeatures: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Starts with nothing chosen and survives recomposition, but is lost once the sheet leaves
    // composition.
    val selectedOption = remember { mutableStateOf<PaymentOption?>(null) }
    // A transparent container and no drag handle leave all drawing of the card to the content.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        PlanInfoDialogContent(
            scope = scope,
            sheetState = sheetState,
            onDismiss = onDismiss,
            appColors = AppColors,
            isGooglePayAvailable = inAppEnabled && selectedPackage.paymentType != PaymentType.SSL,
            isCardPayAvailable = sslEnabled && selectedPackage.paymentType != PaymentType.GOOGLE,
            buttonColor = AppColors.buttonBackground,
            onGooglePay = onContinue,
            onCardPay = onContinue,
            selectedColor = AppColors.borderPrimary,
            unselectedColor = AppColors.border,
            contentColor = AppColors.textPrimaryAlt,
            selectedOption = selectedOption,
        )
    }
}

/** One payment method row of the sheet, outlined in the selected colour while chosen. */
@Composable
internal fun PaymentRow(
    icon: @Composable () -> Unit,
    iconRes: Int,
    label: String,
    isSelected: Boolean,
    selectedColor: Color,
    unselectedColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    isLast: Boolean,
) {
    // The border is drawn over the white background, in the selected colour while chosen. The
    // clickable comes before the padding, so the whole padded row takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, if (isSelected) selectedColor else unselectedColor, RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(8.dp))
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(8.dp))
        Text(label, color = contentColor)
    }
}
