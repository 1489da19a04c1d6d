/*
 * Answers from the running SDK level and a fresh permission check on each call, so a grant made in
 * settings is seen on the next call.
 */
package alnolia

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Whether the app may post notifications: always before Android 13, afterwards only with
 * POST_NOTIFICATIONS granted.
 */
class NotificationPermissionChecker(val context: Context) {
    fun isGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
            PackageManager.PERMISSION_GRANTED
}
