/*
 * Renders the support composables under a Compose test rule, clicks their rows and reads the
 * Intent each click started from Robolectric's shadow of the application. nextStartedActivity
 * removes the Intent it returns, so each check must read right after its own click.
 */
package alnolia

import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.R
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.VpnApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** contact_support_screen (BackTopBar) and check_mail_screen/{email} (ContactEmailAction). */
@RunWith(AndroidJUnit4::class)
class ContactSupportTest {
    @get:Rule
    val compose = createComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<VpnApplication>()

    @Test
    fun supportRowsOpenWhatsAppOrMail() {
        BackendTestSupport.configured()
        compose.setContent { AppTheme { BackTopBar(onBack = {}) } }

        compose.onNodeWithText("wpmulti").performClick()
        val whatsApp = shadowOf(app).nextStartedActivity
        // The row's shown text becomes the phone parameter of the chat link.
        assertEquals("https://api.whatsapp.com/send?phone=wpmulti", whatsApp.dataString)

        // The mail row's address comes from the gmail_id string resource. It must travel as a
        // mailto URI under ACTION_SENDTO.
        compose.onNodeWithText(app.getString(R.string.gmail_id)).performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + app.getString(R.string.gmail_id), mail.dataString)
    }

    @Test
    fun checkMailShowsTheAddressAndOpensTheMailApp() {
        compose.setContent { AppTheme { ContactEmailAction(email = "jo@example.com", onNavigateBack = {}) } }

        compose.onNodeWithText("jo@example.com").assertExists()
        // This button opens the mail app itself, through ACTION_MAIN with CATEGORY_APP_EMAIL,
        // rather than composing a message.
        compose.onNodeWithText("Open email app").performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, started.action)
        assertTrue(started.hasCategory(Intent.CATEGORY_APP_EMAIL))
    }
}
