/*
 * Singleton holding the shared state for tracking activity lifecycles: two single-thread scheduled
 * executors, the current session, the current activity and app ID, and a pending refresh future
 * guarded by lock. startCodelessEvents does its setup at most once per process, then leaves
 * further work to the registered lifecycle callbacks.
 */
package alnolia

import android.app.Activity
import android.app.Application
import com.facebook.internal.FeatureManager
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ActivityLifecycleTracker {

    /**
     * canonicalName can be null, so a fixed string stands in for the tag in that case.
     */
    val TAG: String = ActivityLifecycleTracker::class.java.canonicalName
        ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"

    val serialExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val backgroundExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    var currentActivityName: String? = null

    val initialized = AtomicBoolean(false)

    @Volatile
    var currentSession: SessionData? = null
    val lock = Any()

    var activityCount = 0

    var lastResumeTime = 0L

    @Volatile var refreshFuture: ScheduledFuture<*>? = null

    /**
     * Null whenever no session has been set.
     */
    val currentSessionId: UUID?
        get() = currentSession?.id

    val activityCounter = AtomicInteger(0)

    var appId: String? = null
    var isInBackground = false

    @Volatile
    var currentActivityRef: WeakReference<Activity>? = null

    /**
     * cancel(false) does not interrupt a task that is already running; clearing the field under
     * the same lock keeps cancel and reassign together as one step.
     */
    fun cancelScheduledFuture() {
        synchronized(lock) {
            refreshFuture?.cancel(false)
            refreshFuture = null
        }
    }

    /**
     * compareAndSet lets only the first call proceed, so later calls with another appId change
     * nothing and register no second callback.
     */
    fun startCodelessEvents(application: Application, appId: String?) {

        // Check if already initialized
        if (!initialized.compareAndSet(false, true)) return

        // Check the CodelessEvents feature
        FeatureChecker.checkFeatureAsync(CodelessFeatureCallback(), FeatureManager.Feature.CodelessEvents)

        // Store the app ID
        this.appId = appId

        // Register activity lifecycle callbacks
        application.registerActivityLifecycleCallbacks(TrackerLifecycleCallbacks(0))
    }

}
