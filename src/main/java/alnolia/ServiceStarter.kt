/*
 * Starts a service in the way the running Android version allows.
 */
package alnolia

import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Starts a service, as a foreground service from Android 8 on.
 */
object ServiceStarter {
    @JvmStatic
    fun start(context: Context, intent: Intent) {
        // From API 26 a background start must use startForegroundService, and the service must
        // then promote itself to the foreground soon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent) else context.startService(intent)
    }
}
