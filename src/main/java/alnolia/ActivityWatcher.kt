/*
 * Open no-op ActivityCallbacks base; both callbacks stay empty until overridden.
 */
package alnolia

import android.app.Activity

open class ActivityWatcher : ActivityCallbacks {
    override fun onActivityAvailable(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
