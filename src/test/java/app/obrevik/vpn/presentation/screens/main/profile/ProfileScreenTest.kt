package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.ProfileOverlayHost
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.ActivityOptionsCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileScreenTest {
    @get:Rule val compose = createComposeRule()

    /** Answers the picture picker with [picked], as the document picker would. */
    private fun pickerAnswering(picked: Uri) = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, Activity.RESULT_OK, Intent().setData(picked))
            }
        }
    }

    @Test
    fun overviewAndEditProfilePicture() {
        BackendTestSupport.loggedIn(type = "2")
        val picked = Uri.parse("content://media/external/images/media/7")
        compose.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides pickerAnswering(picked)) { ProfileOverlayHost() }
        }
        compose.onNodeWithText("Premium").assertExists()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Devices (1)").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Default Profile Image").assertExists()

        compose.onNodeWithText("Edit profile").performClick()
        compose.onNodeWithContentDescription("Change picture").performClick()
        compose.onNodeWithText("Save Changes").performClick()
        compose.waitUntil(20_000) { MMKV.mmkvWithID("PREFS_PRIVATE").decodeString("profileImageUri_userId") == picked.toString() }

        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("Profile Image").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithContentDescription("Default Profile Image").fetchSemanticsNodes().size)
    }
}
