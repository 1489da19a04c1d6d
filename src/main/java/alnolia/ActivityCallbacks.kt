/*
 * A listener contract for two activity events: an activity becoming available and an activity
 * stopping.
 */
package alnolia

import android.app.Activity

/**
 * The two activity events ActivityWatcher overrides; written from that caller.
 */
interface ActivityCallbacks {
    fun onActivityAvailable(activity: Activity)

    fun onActivityStopped(activity: Activity)
}
