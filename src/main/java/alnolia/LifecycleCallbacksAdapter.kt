/*
 * Gives empty bodies to the activity lifecycle callbacks, so a subclass overrides only the ones it
 * needs. It holds no state, and each of these methods ignores its arguments.
 */
package alnolia

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class LifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
