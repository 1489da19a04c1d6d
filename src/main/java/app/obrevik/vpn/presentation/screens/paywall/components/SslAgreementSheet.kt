/*
 * Draws the checkout confirmation shown in a caller-owned sheet: a close button, the purchase
 * title, an agreement paragraph with three tappable legal links, Checkout and Cancel. Taps on the
 * paragraph go to LinkClickHandler. It finds the link tag under the tapped character and opens
 * that link's address in a viewing activity. Checkout hands the given amount and validity to
 * onConfirm. The close button first animates the caller's sheet away through the given scope, and
 * only then calls onDismiss.
 */
package app.obrevik.vpn.presentation.screens.paywall.components

import android.content.Context
import android.content.Intent
import android.net.Uri

import alnolia.LocalColors
import alnolia.LoginTypography
import alnolia.PrimaryGradientButton

import app.obrevik.vpn.R

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in covers the experimental Material 3 sheet API whose state this composable takes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SslAgreementSheet(
    scope: CoroutineScope,
    sheetState: androidx.compose.material3.SheetState,
    amount: String,
    validityDays: Int?,
    onConfirm: (amount: String, validityDays: Int?) -> Unit,
    onDismiss: () -> Unit
) {
    // The colour set is read from the composition, so it follows whatever LocalColors provides
    // where the sheet is shown.
    val appColors = LocalColors.current
    
    // Create a custom action to hide and then dismiss/callback
    val onDismissAction: () -> Unit = remember(scope, sheetState, onDismiss) {
        {
            // The dismiss callback is attached to the hide job's completion, so it runs after the
            // sheet has animated out. It also runs if that job is cancelled, so the caller is
            // always notified.
            scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
        }
    }
    
    // The outer column keeps its children at the start, so the close button needs its own
    // align(Alignment.End) to sit on the right, above the white card.
    Column(
       modifier = Modifier.fillMaxWidth(),
       verticalArrangement = Arrangement.Top,
       horizontalAlignment = Alignment.Start
    ) {
        // Close Button
        IconButton(
            onDismissAction,
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White)
                .shadow(
                    1.dp,
                    CircleShape
                )
                .align(Alignment.End)
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = Color.Black
            )
        }
        
        // Only the top corners are rounded, so the card meets the bottom of the sheet flat; the 16
        // dp padding lies inside the white background.
        Column(
            modifier = Modifier
               .fillMaxWidth()
               .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
               .background(appColors.surfaceWhite)
               .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This inner column aligns its text to the start, even though the card around it
            // centres its children.
            Column(
               modifier = Modifier,
               verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.complete_your_purchase),
                    color = appColors.textPrimaryAlt,
                    style = LoginTypography.titleMedium,
                )
                
                // Agreement text
                Spacer(modifier = Modifier.height(12.dp))
                
                // The paragraph is built as one AnnotatedString so that each legal link is a
                // tagged range inside it. The order of the segments is fixed here, not by the
                // translations. For example, the terms range starts right after the appended space
                // and ends at the last character of the terms string.
                val annotatedText = buildAnnotatedString {
                    append(stringResource(R.string.by_continuing_you_agree_to))
                    append(" ")
                    
                    // The tag must match a lookup in LinkClickHandler, or this link renders styled
                    // but does nothing when tapped.
                    pushStringAnnotation(tag = "terms", annotation = "https://provider.example/term")
                    withStyle(
                        SpanStyle(
                            color = appColors.primary,
                            fontWeight = FontWeight.SemiBold,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(stringResource(R.string.terms_of_service_text))
                    }
                    // Popping ends the annotation range at the end of the link text, so the
                    // separator that follows is not clickable.
                    pop()
                    
                    // Separators and spaces are added between resources here. Without them the
                    // translated segments would run together.
                    append(", ") 
                    
                    // The refund link follows the same pattern: its tag is matched in
                    // LinkClickHandler, and the range covers only the styled text.
                    pushStringAnnotation(tag = "refund", annotation = "https://provider.example/refund-policy")
                    // This uses the same underlined SemiBold primary style as the terms link, so
                    // the three links look alike; changing the look means changing all three
                    // spans.
                    withStyle(
                        SpanStyle(
                            color = appColors.primary,
                            fontWeight = FontWeight.SemiBold,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(stringResource(R.string.refund_policy_text))
                    }
                    pop()
                    
                    append(" ")
                    append(stringResource(R.string.and_acknowledge_our))
                    append(" ")
                    
                    // The privacy link's range stops at its pop, so the trailing period stays
                    // plain text.
                    pushStringAnnotation(tag = "pp", annotation = "https://provider.example/privacy-policy")
                    withStyle(
                        SpanStyle(
                            color = appColors.primary,
                            fontWeight = FontWeight.SemiBold,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(stringResource(R.string.privacy_policy_text))
                    }
                    pop()
                    
                    append(".")
                }

                // The tap handler needs a Context to start the viewing activity, so the
                // composition's context is read here.
                val context = LocalContext.current
                // ClickableText reports the character offset of each tap. The handler is
                // remembered on the text and the context, so it is rebuilt only when the paragraph
                // (compared by value) or the context changes. The vertical scroll lets the
                // paragraph scroll within its own bounds if it grows taller than the space it
                // gets.
                ClickableText(
                    text = annotatedText,
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                    style = LoginTypography.labelMedium.copy(color = appColors.textSecondary),
                    onClick = remember(annotatedText, context) { LinkClickHandler(annotatedText, context) }
                )
            }
            
            Spacer(modifier = Modifier.height(20.dp))
            // Action button
            PrimaryGradientButton(
                text = stringResource(R.string.checkout_now),
                onClick = remember(amount, onConfirm, validityDays) {
                    {
                        // Amount and validityDays are passed through unchanged, including a null
                        // validityDays.
                        onConfirm(amount, validityDays)
                    }
                },
                enabled = true,
            )
            // Cancel calls onDismiss at once, without first hiding the sheet as the close button
            // does.
            Spacer(modifier = Modifier.height(12.dp))
            // Cancel button
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = true,
                shape = MaterialTheme.shapes.small,
                border = BorderStroke(
                    width = 1.5.dp,
                    color = appColors.borderPrimary
                ),
            ) {
                Text(
                    text = "Cancel"
                )
            }
        }
    }

}

/**
 * Helper function to handle link clicks in the annotated string
 */
private fun LinkClickHandler(
    annotatedText: AnnotatedString,
    context: Context
): (Int) -> Unit = { offset ->
    annotatedText.getStringAnnotations("terms", offset, offset).firstOrNull()?.let {
        // The annotation item is the URL pushed with the matching tag in SslAgreementSheet, so the
        // tag names here and there must stay identical.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.item))
        // For example, a tap on the comma after the terms link lies in no annotation range. All
        // three lookups then return empty lists, and nothing opens.
        context.startActivity(intent)
    }
    annotatedText.getStringAnnotations("refund", offset, offset).firstOrNull()?.let {
        // The three lookups run one after another. Because the ranges never overlap, a single tap
        // opens at most one link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.item))
        context.startActivity(intent)
    }
    annotatedText.getStringAnnotations("pp", offset, offset).firstOrNull()?.let {
        // The privacy range uses the short tag "pp", the same tag pushed for it in the sheet.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.item))
        context.startActivity(intent)
    }
}
