/*
 * Wraps a Material TextField whose own indicator and container are transparent, so the look comes
 * from an outer rounded box whose border colour carries the state. The caller owns the text and
 * both flags; this composable only reads them and forwards edits through onValueChange.
 */
package alnolia

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A labelled field on a rounded, bordered box. The border shows the error colour while showError
 * is set, the success colour while isValid; the error message is shown under the box only while
 * showError is set.
 */
@Composable
fun CustomStyledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    showError: Boolean,
    isValid: Boolean,
    errorMessage: String?,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(8.dp)
    // showError is checked first, so a field that is both in error and valid shows the error
    // colour; with neither flag set, the neutral border shows.
    val borderColor = when {
        showError -> colors.error
        isValid -> colors.success
        else -> colors.borderPrimary
    }
    Column(modifier = modifier.fillMaxWidth()) {
        // isError is still passed, so Material applies its error colours to the parts not
        // overridden here, such as the cursor.
        TextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(label) },
            isError = showError,
            singleLine = singleLine,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = TextFieldDefaults.colors(
                focusedTextColor = colors.textPrimary,
                unfocusedTextColor = colors.textPrimary,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
                focusedLabelColor = colors.textSecondary,
                unfocusedLabelColor = colors.textSecondary,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.fieldBackground, shape)
                .border(0.5.dp, borderColor, shape),
        )
        // The message slot exists only while showError is set, so the field grows by the spacer
        // and the text when an error turns on.
        if (showError) {
            Spacer(modifier = Modifier.height(4.dp))
            // A null message shows as blank text, but the spacer and this line still take their
            // space.
            Text(
                text = errorMessage ?: "",
                color = colors.error,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 8.dp),
            )
        }
    }
}
