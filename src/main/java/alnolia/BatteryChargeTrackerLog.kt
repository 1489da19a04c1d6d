/*
 * Supplies one shared log tag, built with WorkManager's tag-prefix helper.
 */
package alnolia

import androidx.work.Logger as WorkLogger

abstract class BatteryChargeTrackerLog {
    companion object {
        @JvmField
        val TAG: String = WorkLogger.tagWithPrefix("BatteryChrgTracker")
    }
}
