/*
 * Draws a centred offline placeholder: a decorative icon, a semibold headline and a smaller hint,
 * in Inter with text colours from the current app palette.
 */
package alnolia

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obrevik.vpn.R

/** What a screen shows instead of its content while there is no network. */
@Composable
fun NoInternetContent(modifier: Modifier = Modifier) {
    // fillMaxSize follows the caller's modifier, so callers can pad or constrain it and it fills
    // whatever space remains.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No content description is given because the headline below already states the condition,
        // so screen readers skip the 96dp icon.
        Image(painter = painterResource(R.drawable.ic_no_internet), contentDescription = null, modifier = Modifier.size(96.dp))
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.no_internet_connection),
            fontFamily = InterFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 15.sp,
            color = LocalAppColors.current.textPrimary,
        )
        // A 4dp gap keeps the headline and hint reading as one block, against 16dp between the
        // icon and the text.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.check_internet),
            fontFamily = InterFontFamily,
            fontSize = 13.sp,
            color = LocalAppColors.current.textSecondary,
        )
    }
}
