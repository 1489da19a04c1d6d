/*
 * Builds the screen shown after a result has been emailed. ContactEmailAction gathers the context,
 * the tablet flag and a remembered mail-app intent, then hands them to a Scaffold whose top bar is
 * EmailCheckTopBar and whose body is EmailCheckContent. The body shows an image, the address, the
 * spam reminder from EmailSentPanel and a button that starts the intent. isTablet widens the side
 * margins and enlarges the back button and the image.
 */
package alnolia

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

/*
 * The check-mail screen (route check_mail_screen/{email}): ContactEmailAction, EmailSentPanel and
 * CheckmarkRow as they stood in ComposeScreens.kt (a file of unrelated decompiled functions that
 * stays out of the build), with the pieces they call that no file declares.
 */

@Composable
fun ContactEmailAction(email: String, onNavigateBack: () -> Unit) {
    // The context is captured here and passed down, so the button's click lambda can start an
    // activity and show a toast outside composition.
    val context = LocalContext.current
    // This value is read once and passed to both the top bar and the content, so the two size
    // alike.
    val isTablet = isTablet()

    // Remembered so the intent is built once, not on every recomposition.
    val selectorIntent = remember {
        // ACTION_MAIN with the email category opens an email app's main screen rather than a
        // compose screen.
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_EMAIL)
            // Needed when the intent is started from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    // Scaffold hands its inner padding to the content lambda, which must apply it to keep the body
    // below the top bar.
    Scaffold(
        topBar = {
            EmailCheckTopBar(isTablet, onNavigateBack)
        },
        content = { padding ->
            EmailCheckContent(padding, isTablet, email, context, selectorIntent)
        }
    )
}


/**
 * A bordered box holding a single checkmark row with the spam-folder reminder; the 0.5 dp outline
 * follows the palette's outline colour.
 */
@Composable
fun EmailSentPanel() {
    Column(
        modifier = Modifier
            .border(0.5.dp, LocalAppColors.current.outline, RoundedCornerShape(8.dp))
    ) {
        CheckmarkRow(
            text = stringResource(R.string.check_your_email_spam)
        )
    }
}

/**
 * One icon-and-text line: a 20 dp checkmark, a 12 dp gap, then the text in the secondary colour,
 * both centred vertically.
 */
@Composable
fun CheckmarkRow(text: String) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = checkmarkIcon(),
            contentDescription = "Checkmark",
            modifier = Modifier.size(20.dp),
            tint = LocalAppColors.current.checkmarkTint
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = text,
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** The check-mail screen's top bar: a back button and the title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailCheckTopBar(isTablet: Boolean, onNavigateBack: () -> Unit) {
    // The container colour comes from LocalAppColors rather than the Material colour scheme.
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(containerColor = LocalAppColors.current.surfacePrimary),
        navigationIcon = {
            IconButton(onClick = onNavigateBack, modifier = Modifier.size(if (isTablet) 36.dp else 32.dp)) {
                // The icon sits in a button of 36 dp on tablets and 32 dp on phones.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
            }
        },
        title = { Text(stringResource(R.string.check_your_email), style = SettingsTypography.labelMedium, color = LocalAppColors.current.textPrimaryAlt) },
    )
}

/**
 * Tells where the result went and opens the mail app with selectorIntent; without a mail app a
 * toast says so.
 */
@Composable
fun EmailCheckContent(padding: PaddingValues, isTablet: Boolean, email: String, context: Context, selectorIntent: Intent) {
    // The first padding keeps the body clear of the top bar; the second adds side margins of 32 dp
    // on tablets and 16 dp on phones, plus 16 dp top and bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = if (isTablet) 32.dp else 16.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(R.drawable.ic_scan_email), contentDescription = null, modifier = Modifier.size(if (isTablet) 80.dp else 56.dp))
        Spacer(modifier = Modifier.height(12.dp))
        Text(stringResource(R.string.result_sent_to_your_email), style = SettingsTypography.labelMedium, color = LocalAppColors.current.textPrimaryAlt)
        Spacer(modifier = Modifier.height(4.dp))
        // The address is centred so that a long one that wraps stays under the centred column.
        Text(email, style = SettingsTypography.bodySmall, color = LocalAppColors.current.textBluePrimary, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(20.dp))
        EmailSentPanel()
        Spacer(modifier = Modifier.height(20.dp))
        PrimaryGradientButton(
            text = stringResource(R.string.open_email_app),
            onClick = {
                try {
                    // Every tap starts the same remembered Intent object.
                    context.startActivity(selectorIntent)
                } catch (e: ActivityNotFoundException) {
                    // Only ActivityNotFoundException is caught, so when no app handles the email
                    // category the user sees a short toast instead of a crash.
                    Toast.makeText(context, R.string.no_email_app_found, Toast.LENGTH_SHORT).show()
                }
            },
        )
    }
}

/**
 * Always returns the Material filled check vector; CheckmarkRow reads its icon from here.
 */
@Composable
fun checkmarkIcon(): ImageVector = Icons.Filled.Check
