/*
 * Tests the app control screen with three launchable apps installed in Robolectric's package
 * manager. A paying user turns split tunneling on, searches, and excludes one app. The same user
 * then switches the connection mode, and the same app moves to the allowed list. A free user gets
 * the upgrade prompt instead. Results are read back from the SDK's UserDefaults lists and from
 * MmkvStore2, so the assertions see what the screen stored rather than its UI state.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.AppTheme
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.isToggleable
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import alnolia.MmkvStore2
import alnolia.ViewModelFactory
import app.obrevik.vpn.domain.model.ConnectionMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.storage.UserDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** app_control_screen: installed apps, search, selection kept for the VPN start. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class AppControlScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /** A launchable app, as a user installs one. */
    private fun install(packageName: String, label: String) {
        // Installs into the shadow of the application's package manager, which is what the app's
        // context queries.
        val context = ApplicationProvider.getApplicationContext<VpnApplication>()
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                // nonLocalizedLabel supplies the label the list shows and the search matches, with
                // no string resource needed.
                nonLocalizedLabel = label
            }
        })
        val activity = ComponentName(packageName, "$packageName.Main")
        pm.addActivityIfNotPresent(activity)
        // The MAIN/LAUNCHER filter makes the package resolve for a launcher-intent query, which is
        // what makes it a launchable app.
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun showAppControl() {
        install("com.example.mail", "Mail")
        install("com.example.maps", "Maps")
        install("com.example.music", "Music")
        compose.setContent { AppTheme { AppControlScreen(onNavigateBack = {}, onNavigateToPaywall = {}) } }
        // The screen's view model reads the apps from PackageManager off the main thread.
        val model = ViewModelProvider(compose.activity, ViewModelFactory())[AppControlViewModel::class.java]
        // Loading finishes off the main thread and posts back, so the main looper is idled on each
        // poll.
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); !model.uiState.value.isLoading }
    }

    @Test
    fun searchedAppIsKeptOutOfTheVpn() {
        BackendTestSupport.loggedIn(type = "2")
        showAppControl()

        // onNode fails if more than one node matches. Here the split-tunneling switch is the only
        // toggleable node.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithContentDescription("Search").performClick()
        // "ma" keeps Mail and Maps and hides Music.
        compose.onNodeWithText("Search…").performTextInput("ma")
        compose.waitForIdle()
        compose.onNodeWithText("Music").assertDoesNotExist()
        compose.onNodeWithText("Mail").assertExists()
        compose.onNodeWithText("Maps").performClick()
        compose.waitForIdle()

        // packageTitle carries the package name in these lists. With the default mode, the tapped
        // app goes to the disallowed list only.
        assertEquals(listOf("com.example.maps"), UserDefaults().getDisAllowedPackageList().map { it.packageTitle })
        assertTrue(UserDefaults().getAllowedPackageList().isEmpty())

        // VPN only: the same app now goes in the allowed list, and the mode is read back from its store.
        compose.onNodeWithText("Connection mode").performClick()
        compose.onNodeWithText("VPN only selected apps").performClick()
        compose.waitForIdle()
        assertEquals(listOf("com.example.maps"), UserDefaults().getAllowedPackageList().map { it.packageTitle })
        assertTrue(UserDefaults().getDisAllowedPackageList().isEmpty())
        // The mode is written asynchronously. Stored value 1 is what the next line reads back as
        // VPN_ONLY through getAppControlState.
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); MmkvStore2().mmkv.decodeInt("connectionMode", 0) == 1 }
        assertEquals(ConnectionMode.VPN_ONLY, runBlocking { MmkvStore2().getAppControlState(compose.activity).first().connectionMode })
    }

    @Test
    fun freeUserIsOfferedTheUpgrade() {
        BackendTestSupport.loggedIn(type = "3")
        showAppControl()

        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Upgrade to premium").assertExists()
        // For a free user the switch tap stores no excluded apps.
        assertTrue(UserDefaults().getDisAllowedPackageList().isEmpty())
    }
}
