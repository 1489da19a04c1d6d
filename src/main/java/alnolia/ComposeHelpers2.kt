/*
 * Builds the contact-support screen and launches the contact the user picks. BackTopBar reads the
 * support numbers once and lays out a scaffold with a back arrow. Below it come one ContactRow per
 * number and a final e-mail row. Each row's click passes an index to openContact. That index is a
 * position in the number array, and any index from contacts.size upward means e-mail.
 * @file:JvmName fixes the generated class name so Java callers see these functions in
 * ComposeHelpers2.
 */
@file:JvmName("ComposeHelpers2")

package alnolia

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import com.melmeza.vpnsdk.MelmezaSDK

/**
 * The contact-support screen (route contact_support_screen) under its back top bar: one row per
 * support WhatsApp number the config gives (MelmezaStorage.supportPhone, comma-separated) and one
 * for e-mail. The rows act as the app's contact click does (alnolia LambdaDispatcher3 kind 8).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBar(onBack: () -> Unit) {
    val context = LocalContext.current
    // remember keeps the parsed numbers for the life of this composition. A supportPhone change
    // made later is therefore not seen until the screen is composed anew.
    val contacts = remember {
        // For example, "123 , ,456" splits into three parts, and trimming and dropping blanks
        // leaves ["123", "456"], giving two WhatsApp rows.
        MelmezaSDK.localStorage.supportPhone.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
    }
    val colors = LocalAppColors.current
    Scaffold(
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.surfacePrimary),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                },
                title = { Text(stringResource(R.string.contact_support), style = SettingsTypography.labelMedium, color = colors.textPrimaryAlt) },
            )
        },
        containerColor = colors.surfacePrimary,
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.looking_for_support), style = SettingsTypography.bodySmall, color = colors.textSecondary)
            // The position in the array is passed along, so each row opens exactly the number it
            // shows.
            contacts.forEachIndexed { index, number ->
                ContactRow(R.drawable.ic_whatsapp, stringResource(R.string.communicate_through_whatsapp_numbered), number) {
                    openContact(contacts, context, index)
                }
            }
            ContactRow(R.drawable.ic_email, stringResource(R.string.open_email), context.getString(R.string.gmail_id)) {
                // contacts.size is one past the last number, which openContact reads as the e-mail
                // choice. The row's subtitle uses the same string resource that the mail intent
                // uses.
                openContact(contacts, context, contacts.size)
            }
        }
    }
}

/**
 * One tappable card: a 32 dp icon, then a title over a subtitle in a column that takes the
 * remaining width.
 */
@Composable
private fun ContactRow(icon: Int, title: String, subtitle: String, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the touch ripple keep the
    // rounded corners. The padding comes last, so the spacing lies inside the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LocalAppColors.current.surfaceWhite)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(32.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = SettingsTypography.bodySmall, color = LocalAppColors.current.textPrimaryAlt)
            Text(subtitle, style = SettingsTypography.headlineSmall, color = LocalAppColors.current.textSecondaryAlt)
        }
    }
}

/**
 * An index inside contacts opens that number in WhatsApp (the business app if only that one is
 * installed), or WhatsApp's web link when neither is; any other index writes an e-mail to the
 * support address, through a chooser when no app takes a mailto link.
 */
private fun openContact(contacts: Array<String>, context: Context, index: Int) {
    if (index < contacts.size) {
        val number = contacts[index].trim()
        // The first installed package wins, and the consumer app is checked before the business
        // one. getPackageInfo throws NameNotFoundException for a package that is not installed,
        // which counts as absent.
        val app = listOf("com.whatsapp", "com.whatsapp.w4b").firstOrNull {
            try {
                context.packageManager.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        // Because of the short-circuit, a launch is tried only when an app was found. A launch
        // that finds no matching activity also counts as not opened.
        val opened = app != null && try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=$number")).setPackage(app))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
        if (!opened) {
            // The web link covers both cases: no WhatsApp app installed, and an app launch that
            // failed.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$number")))
        }
    } else {
        // The same resource as the e-mail row's subtitle, so the address shown and the address
        // used always agree.
        val email = context.getString(R.string.gmail_id)
        // ACTION_SENDTO with a mailto URI reaches only apps that handle mailto links. If none
        // does, the ACTION_SEND chooser below is tried instead.
        try {
            context.startActivity(Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$email")
                putExtra(Intent.EXTRA_SUBJECT, "")
                putExtra(Intent.EXTRA_TEXT, "")
            })
        } catch (e: ActivityNotFoundException) {
            try {
                val chooser = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    putExtra(Intent.EXTRA_SUBJECT, "")
                    putExtra(Intent.EXTRA_TEXT, "")
                    // The message/rfc822 type asks for apps that handle e-mail, and the chooser
                    // lets the user pick one each time.
                    type = "message/rfc822"
                }
                context.startActivity(Intent.createChooser(chooser, "Send mail"))
            } catch (ex: Exception) {
                // A failure of the fallback is only printed, so the tap then has no visible
                // effect.
                ex.printStackTrace()
            }
        }
    }
}
