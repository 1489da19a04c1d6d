package app.obrevik.vpn.presentation.components

import alnolia.InterFontFamily
import alnolia.LocalAppColors
import alnolia.PrimaryGradientButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obrevik.vpn.R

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
