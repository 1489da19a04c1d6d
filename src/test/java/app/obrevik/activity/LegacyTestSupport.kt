/*
 * Helpers built on Robolectric's main looper and its record of started activities. open builds a
 * screen and sets it up. waitFor drains the main looper over and over until a condition holds or
 * the timeout passes. nextScreen uses waitFor to take the Intent a screen started, and follow
 * opens that Intent after checking it names the expected class.
 */
package app.obrevik.activity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Helpers for the older screens' tests: start a screen, wait for background work, follow Intents. */
object LegacyTestSupport {
    /** WorkManager for the screens that schedule work (the app leaves its start to androidx.startup, which Robolectric does not run). */
    fun initWorkManager() {
        // Initializing twice throws IllegalStateException, so this check lets every test call the
        // method.
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(ApplicationProvider.getApplicationContext(), androidx.work.Configuration.Builder().build())
        }
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(ApplicationProvider.getApplicationContext(), type)): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** Runs the main looper until [done] holds (background threads post their results there). */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each round runs what background threads have posted so far; the 25 ms sleep gives
            // them time to post more.
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** The next screen the given one started (waits for it). */
    fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity consumes the Intent it returns, so each started screen is handed out
        // only once.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** Opens the screen an Intent names. */
    fun <T : Activity> follow(intent: Intent, type: Class<T>): ActivityController<T> {
        // Fails fast, naming the expected class and the component actually started.
        check(intent.component?.className == type.name) { "expected ${type.name}, got ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup()
    }
}
