/*
 * Compose tests of favourites on a 400 by 900 dp screen: starring a server row in the server list,
 * removing one from the favourites screen, and starring from the launcher's overlay. The two
 * screens get a ConnectionViewModel made from the test activity with ViewModelFactory. Results are
 * checked on screen, in MelmezaSDK.localStorage and in the raw MMKV entry. Every wait idles the
 * main looper itself, so results posted there run while the test polls.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import alnolia.AppTheme
import alnolia.ViewModelFactory
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.ServerListScreenDesign
import app.obrevik.vpn.presentation.ui.MainActivity
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Favourites: the star on a server row, the favorite_screen list and its star. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class FavoritesTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Scoped to compose.activity, so each call within one test returns the same instance.
     */
    private fun connection() = ViewModelProvider(compose.activity, ViewModelFactory())[ConnectionViewModel::class.java]

    /** The user's favourites as the SDK keeps them: MMKV "<user>-favouriteList-<type>". */
    private fun storedFavourites(): String =
        MMKV.mmkvWithID("PREFS_PRIVATE").decodeString("user@example.com-favouriteList-2").orEmpty()

    @Test
    fun starOnAServerRowAddsItToTheFavourites() {
        BackendTestSupport.loggedIn()
        val connection = connection()
        compose.setContent {
            AppTheme {
                ServerListScreenDesign(
                    onNavigateBack = {}, onGoToSpecialServerList = {}, connectionViewModel = connection,
                    onShowAd = {}, onUpgradeToPremium = {}, onFreeTrial = {},
                )
            }
        }
        // The server list has loaded once a row labelled FR appears.
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); compose.onAllNodesWithText("FR").fetchSemanticsNodes().isNotEmpty() }

        // onNode needs exactly one match, so the FR row must contain a single clickable
        // descendant, which is tapped here.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("FR"))).performClick()
        // The MMKV entry is written after the tap, so the test polls for the server's name in it.
        compose.waitUntil(20_000) { storedFavourites().contains("Paris OpenConnect") }
        // The SDK's list then holds only the server with ipId 2.
        assertEquals(listOf(2), MelmezaSDK.localStorage.favoriteServerList?.map { it.ipId })
    }

    @Test
    fun favouritesScreenListsThemAndItsStarRemovesOne() {
        BackendTestSupport.loggedIn()
        // The favourites are seeded from the SDK's server list, keeping only ipId 2, before the
        // screen is composed.
        MelmezaSDK.localStorage.favoriteServerList = ArrayList(MelmezaSDK.getVpnServerList().filter { it.ipId == 2 })
        val connection = connection()
        compose.setContent {
            AppTheme {
                FavoriteScreenDesign(
                    onGoToServerList = {}, connectionViewModel = connection,
                    onShowAd = {}, onUpgradeToPremium = {}, onFreeTrial = {},
                )
            }
        }
        // The screen is ready once the seeded server's name appears.
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); compose.onAllNodesWithText("Paris OpenConnect").fetchSemanticsNodes().isNotEmpty() }

        // While the server is a favourite, its star carries this content description, and tapping
        // it removes the server.
        compose.onNodeWithContentDescription("Removed from favorites").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("No favorites yet").fetchSemanticsNodes().isNotEmpty() }
        // After the removal the stored list is null or empty.
        assertTrue(MelmezaSDK.localStorage.favoriteServerList.isNullOrEmpty())
    }

    /** From the launcher: a server starred in the server-list overlay shows in the Favourite tab once it closes. */
    @Test
    fun starInTheOverlayShowsInTheFavouriteTab() {
        BackendTestSupport.loggedIn()
        // This launches the whole app, and the compose rule's queries reach its nodes.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Favourite")
            compose.onNodeWithText("Favourite").performClick()
            waitForText("Browse servers")
            compose.onNodeWithText("Browse servers").performClick()
            waitForText("FR")
            compose.onNode(hasClickAction() and hasAnyAncestor(hasText("FR"))).performClick()
            // Closing the overlay returns to the Favourite tab. The test passes once the starred
            // server's name shows there.
            compose.onNodeWithContentDescription("Navigation").performClick()
            waitForText("Paris OpenConnect")
        }
    }

    /**
     * The same polling as the inline waits above: each check idles the main looper before
     * searching for the text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
