/*
 * Writes one debug log line per received broadcast and changes nothing else.
 */
package com.lornenex.singbox.bg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Registered by VpnApplication for package-added broadcasts; logs the new package.
 */
class AppChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // For package broadcasts the data is a package: URI, whose scheme-specific part is the
        // package name. With no data, the line logs null.
        Log.d("AppChangeReceiver", "package added: ${intent.data?.schemeSpecificPart}")
    }
}
