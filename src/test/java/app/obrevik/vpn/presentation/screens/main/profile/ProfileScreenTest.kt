/*
 * Walks a paying user through the profile overlay. The overview must show the plan and the device
 * count. On the edit screen, the picture change goes through the system document picker, is saved
 * to MMKV, and then replaces the default image once the user goes back. The picker's result has to
 * be delivered after "Change picture" starts the picker and before "Save Changes" is tapped.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.openProfileOverlay
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun overviewAndEditProfilePicture() {
        BackendTestSupport.loggedIn(type = "2")
        // This is the uri the picker returns. Its string form is later compared with the stored
        // value.
        val picked = Uri.parse("content://media/external/images/media/7")
        val scenario = openProfileOverlay(compose)
        compose.onNodeWithText("Premium").assertExists()
        // The device count loads after the overlay is shown, so it is polled rather than asserted
        // at once.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Devices (1)").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Default Profile Image").assertExists()

        compose.onNodeWithText("Edit profile").performClick()
        compose.onNodeWithContentDescription("Change picture").performClick()
        // The document picker answers with [picked]
        scenario.onActivity { activity ->
            val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_OPEN_DOCUMENT }
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        compose.onNodeWithText("Save Changes").performClick()
        // Saving runs asynchronously, so the test waits until the PREFS_PRIVATE key
        // "profileImageUri_userId" holds the picked uri's string.
        compose.waitUntil(20_000) { MMKV.mmkvWithID("PREFS_PRIVATE").decodeString("profileImageUri_userId") == picked.toString() }

        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("Profile Image").fetchSemanticsNodes().isNotEmpty() }
        // Finding no default-image node shows that the stored picture replaced the placeholder
        // instead of appearing next to it.
        assertEquals(0, compose.onAllNodesWithContentDescription("Default Profile Image").fetchSemanticsNodes().size)
        scenario.close()
    }
}
