/*
 * Checks SpeedTestViewModel's failure path. With SpeedTestStandIn set to list no servers, the
 * model built by ViewModelFactory must settle in TestStatus.ERROR and carry that message.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.ViewModelFactory
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import standin.speedtest.SpeedTestStandIn

/** The speed test's error path: a site that lists no server. */
@RunWith(AndroidJUnit4::class)
class SpeedTestViewModelTest {
    private fun await(model: SpeedTestViewModel, done: (TestStatus) -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // Loops until done holds or 15 seconds pass, draining the main looper and sleeping 20 ms
        // each round. On timeout it just returns, so the assertion after it reports the failure.
        while (!done(model.uiState.value.status) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun siteWithoutServersEndsInAnError() {
        SpeedTestStandIn.reset()
        SpeedTestStandIn.pointAppAt()
        SpeedTestStandIn.listsServers = false
        val model = ViewModelFactory().create(SpeedTestViewModel::class.java)
        await(model) { it == TestStatus.ERROR }
        assertEquals("No servers available", model.uiState.value.errorMessage)
    }
}
