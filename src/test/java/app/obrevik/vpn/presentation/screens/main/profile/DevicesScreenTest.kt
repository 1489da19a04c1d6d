package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.ViewModelFactory
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel
import app.obrevik.vpn.testing.BackendTestSupport
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DevicesScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun devicesAndLinkTv() {
        val user = BackendTestSupport.loggedIn()
        compose.setContent {
            val nav = rememberNavController()
            val vm: DevicesViewModel = viewModel(factory = ViewModelFactory())
            NavHost(nav, "devices_screen") {
                composable("devices_screen") { DevicesScreen(onBack = { nav.popBackStack() }, onLinkTvClicked = { nav.navigate("link_tv_qr") }, onSupportClick = {}, viewModel = vm) }
                composable("link_tv_qr") { LinkTvScreen(onBack = { nav.popBackStack() }, viewModel = vm) }
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Robolectric robolectric").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Link to TV").performClick()
        compose.onNodeWithText("Enter manually").performClick()
        compose.onNodeWithText("Link now").performClick()
        compose.onNodeWithText("Can't detect a code").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("TV4821")
        compose.onNodeWithText("Link now").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("TV Android TV").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("TV4821"), user.linkedTvTokens.toList())
    }
}
