/*
 * Shows that the real VpnApplication, unlike the test application, refuses to start on this host.
 */
package com.melmeza.vpnsdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melmeza.vpnsdk.util.TamperingProtection
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class VpnApplicationTamperTest {
    /** The real application, started by hand on this host's context. */
    private class RealStart : VpnApplication() {
        fun start(base: Context) {
            // attachBaseContext runs first so that onCreate has a context, as it does when Android
            // creates an application.
            attachBaseContext(base)
            onCreate()
        }
    }

    @Test
    fun realApplicationRefusesToStartHere() {
        val error = assertThrows(RuntimeException::class.java) {
            RealStart().start(ApplicationProvider.getApplicationContext())
        }
        // The tamper exception arrives as the cause of the thrown RuntimeException, not as the
        // thrown exception itself.
        assertTrue(error.cause is TamperingProtection.TamperingException)
    }
}
