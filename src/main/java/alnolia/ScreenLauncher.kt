/*
 * Provides two separate services. First, a single background thread that runs tracking jobs in the
 * order they are submitted. Second, a composable that asks for the notification permission once
 * per install and always ends by calling onDismiss, either at once or after the answer.
 */
package alnolia

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs tracking work (push-open, server-connection reports) off the caller's thread, one job at a
 * time, so analytics never hold up the UI; and, as a composable, launches the system screen that
 * asks for the notification permission when the app starts.
 */
object ScreenLauncher {
    /**
     * One thread means jobs never run at the same time, and a slow job delays the ones queued
     * after it.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun launch(action: () -> Unit) {
        executor.execute { action() }
    }

    /**
     * Asks for POST_NOTIFICATIONS once (Android 13+, not granted, never asked: the
     * "notification_permission_requested" flag the settings use too) and calls [onDismiss] when
     * the answer comes back; with nothing to ask, [onDismiss] runs at once. OneSignal's permission
     * observer (MainActivity) acts on the answer.
     */
    @Composable
    operator fun invoke(onDismiss: () -> Unit) {
        val context = LocalContext.current
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            onDismiss()
        }
        LaunchedEffect(Unit) {
            val store = MmkvStore().mmkv
            val asked = store?.decodeBool("notification_permission_requested", false) ?: false
            // Below Android 13 no runtime permission exists, so it counts as granted.
            val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                PackageManager.PERMISSION_GRANTED
            // The flag is written before the request launches, so a recomposition or a restart
            // while the dialog is open does not ask again.
            if (asked || granted) {
                onDismiss()
            } else {
                store?.encode("notification_permission_requested", true)
                launcher.launch("android.permission.POST_NOTIFICATIONS")
            }
        }
    }
}
