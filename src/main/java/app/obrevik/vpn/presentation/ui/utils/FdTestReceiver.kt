/*
 * Debug broadcast receiver that floods, counts or releases open file descriptors, using FdTracker
 * for the count and its held list to keep opened streams alive. FLOOD opens /dev/null streams
 * until the count reaches the target, COUNT only logs, and RELEASE closes and drops every held
 * stream.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import alnolia.FdTracker
import java.io.FileInputStream

object FdTestReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "app.obrevik.vpn.DEBUG_FLOOD" -> {
                // With no "count" extra the target is 1020.
                val target = intent.getIntExtra("count", 1020)
                val held = FdTracker.held
                Log.w("FdFlooder", "flood start: fd_count=${FdTracker.fdCount()} target=$target")
                // The loop stops once the count reaches the target, or right away if fdCount
                // returns a negative value, because the range starts at 0.
                while (FdTracker.fdCount() in 0 until target) {
                    try {
                        held.add(FileInputStream("/dev/null"))
                    } catch (e: Throwable) {
                        Log.e("FdFlooder", "kernel refused fd at count=${FdTracker.fdCount()}: $e")
                        break
                    }
                }
                val count = FdTracker.fdCount()
                Log.w("FdFlooder", "flood done: held=${held.size} fd_count=$count")
                Log.w("FdTestReceiver", "FLOOD -> fd_count=$count")
            }
            "app.obrevik.vpn.DEBUG_COUNT" -> {
                Log.w("FdTestReceiver", "COUNT -> fd_count=${FdTracker.fdCount()}")
            }
            "app.obrevik.vpn.DEBUG_RELEASE" -> {
                val before = FdTracker.fdCount()
                val held = FdTracker.held
                // Each close is wrapped on its own, so one failing stream does not stop the rest
                // from closing before the list is cleared.
                held.forEach { runCatching { it.close() } }
                held.clear()
                Log.w("FdFlooder", "released: fd_count $before -> ${FdTracker.fdCount()}")
                Log.w("FdTestReceiver", "RELEASE -> fd_count=${FdTracker.fdCount()}")
            }
        }
    }
}
