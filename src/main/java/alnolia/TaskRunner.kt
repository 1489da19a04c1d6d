/*
 * Runs one deferred action when executed: kind picks the action and fixes the type that payload is
 * cast to, so a mismatched pair fails with ClassCastException inside run. Kinds 0 through 27 each
 * have a branch, and any other value, negatives included, falls to the final branch, which passes
 * payload to AFLogger.c as a function. Kinds 0, 19, 22 and 25 return without acting when lp.b for
 * their class is true, and pass any Throwable they catch to lp.a instead of letting it escape run.
 */
package alnolia

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.compose.material.ripple.RippleHostView
import androidx.lifecycle.Lifecycle
import app.obrevik.vpn.presentation.ui.VpnConnectService
import com.appsflyer.AFLogger
import com.lornenex.singbox.SingBoxCore
import com.lornenex.singbox.StartedObserver
import com.lornenex.singbox.bg.BackgroundWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.firestore.local.IndexBackfiller
import com.google.firebase.firestore.local.LruGarbageCollector
import com.google.firebase.firestore.local.SQLiteOverlayMigrationManager
import com.google.firebase.firestore.util.Util
import java.io.InputStream
import java.util.zip.ZipInputStream

// Runs one of several deferred actions on the payload, chosen by kind.
class TaskRunner(@JvmField val payload: Any, @JvmField val kind: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    public override fun run() {
        when (kind) {
            27 -> {
                // WorkInitializer.b
                WorkInitializer.b(payload as WorkInitializer)
            }
            21 -> {
                // TransactionRunner.b
                TransactionRunner.b(payload as TransactionRunner)
            }
            19 -> {
                // BackgroundJob
                val task = payload as BackgroundJob
                // The lp.b check comes before execute, so a true result skips the job entirely
                // rather than interrupting it.
                if (lp.b(BackgroundJob::class.java)) return
                try {
                    task.execute()
                } catch (t: Throwable) {
                    lp.a(BackgroundJob::class.java, t)
                }
            }
            16 -> {
                // ServiceLauncher.startServices
                ServiceLauncher.startServices(payload as ServiceLauncher)
            }
            3 -> {
                // StreamUtils.closeQuietly for ZipInputStream
                StreamUtils.closeQuietly(payload as ZipInputStream)
            }
            2 -> {
                // StreamUtils.closeQuietly for InputStream
                StreamUtils.closeQuietly(payload as InputStream)
            }
            26 -> {
                // VpnConnectService: max lifetime reached — stopping
                val svc = payload as VpnConnectService
                Log.w("VpnConnectService", "max lifetime reached — stopping")
                // The warning is logged before shutdown is called on the service.
                svc.shutdown()
            }
            10 -> {
                // AppLifecycleTracker
                val ref = payload as AppLifecycleTracker
                val lifecycle = ref.registry
                // ON_PAUSE is sent only when no resumed count remains, and pauseSent records it;
                // with both counters at 0 this sends ON_PAUSE then ON_STOP and sets both flags,
                // while resumedCounter 1, startedCounter 0 and pauseSent false send nothing.
                if (ref.resumedCounter == 0) {
                    ref.pauseSent = true
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs pauseSent, so a stop is never dispatched ahead of a pause, though
                // a pauseSent already true from an earlier run also lets it through.
                if (ref.startedCounter == 0 && ref.pauseSent) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    ref.stopSent = true
                }
            }
            24 -> {
                // Util.d
                Util.d(payload as RuntimeException)
            }
            9 -> {
                // only acts when the device state receiver's check passes
                val connection = payload as de.blinkt.openvpn.core.e
                val receiver = connection.p
                // A null receiver or a false c() leaves the connection untouched.
                if (receiver != null && receiver.c()) {
                    connection.h()
                }
            }
            8 -> {
                // VpnServiceAction
                (payload as VpnServiceAction).perform()
            }
            5 -> {
                // LruGarbageCollector.GCScheduler.a
                LruGarbageCollector.GCScheduler.a(payload as LruGarbageCollector.GCScheduler)
            }
            1 -> {
                // IndexBackfiller.Scheduler.a
                IndexBackfiller.Scheduler.a(payload as IndexBackfiller.Scheduler)
            }
            12 -> {
                // SQLiteOverlayMigrationManager.a
                SQLiteOverlayMigrationManager.a(payload as SQLiteOverlayMigrationManager)
            }
            20 -> {
                // EventFlusher.flush
                EventFlusher.flush(payload as EventFlusher)
            }
            18 -> {
                // TextInputLayout.a
                TextInputLayout.a(payload as TextInputLayout)
            }
            13 -> {
                // SearchBar.q
                SearchBar.q(payload as SearchBar)
            }
            7 -> {
                (payload as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            }
            6 -> {
                MaterialTimePicker.g(payload as MaterialTimePicker)
            }
            0 -> {
                // CompletionDispatcher
                val handler = payload as CompletionHandler
                if (lp.b(CompletionDispatcher::class.java)) return
                try {
                    // The handler is always completed with false from this path.
                    handler.onComplete(false)
                } catch (t: Throwable) {
                    lp.a(CompletionDispatcher::class.java, t)
                }
            }
            4 -> {
                // PendingTask
                (payload as PendingTask).execute()
            }
            11 -> {
                RippleHostView.a(payload as RippleHostView)
            }
            23 -> {
                // UserMetadata
                UserMetadata.a(payload as UserMetadata)
            }
            15 -> {
                // SingBoxCore
                val core = payload as SingBoxCore
                // Registers an observer built around the core on the core's own status, so later
                // status changes reach the core through it.
                val observer = StartedObserver(core)
                core.status.addObserver(observer)
            }
            14 -> {
                // BackgroundWorker
                val worker = payload as BackgroundWorker
                val queue = worker.queue
                // Nothing runs on the worker here; a function built from it is wrapped in a
                // QueuedTask and handed to the worker's queue to run later.
                val function = SwitchingFunction(worker, 18)
                queue.submit(QueuedTask(function))
            }
            17 -> {
                // ViewContainer
                val root = (payload as ViewContainer).view
                // A view that is not attached, or whose parent is not a ViewGroup, is left as it
                // is.
                val parent = root.parent
                if (parent is ViewGroup) {
                    parent.removeView(root)
                }
            }
            22 -> {
                // UserDataCache
                val bundle = payload as Bundle
                val store = UserDataCache.instance
                if (lp.b(UserDataCache::class.java)) return
                try {
                    // An uninitialised store is initialised here after the warning, so setting
                    // user data still works when the call order was wrong.
                    if (!UserDataCache.initialized.get()) {
                        Log.w("UF0", "initStore should have been called before calling setUserData")
                        store.initStore()
                    }
                    // The bundle is applied before the two cache writes, so both JSON snapshots
                    // written under the fixed keys include the new data.
                    store.updateUserData(bundle)
                    store.writeToCache("com.facebook.appevents.UserDataStore.userData", JsonUtils.mapToJsonString(UserDataCache.hashedUserData))
                    store.writeToCache("com.facebook.appevents.UserDataStore.internalUserData", JsonUtils.mapToJsonString(UserDataCache.internalHashedUserData))
                } catch (t: Throwable) {
                    lp.a(UserDataCache::class.java, t)
                }
            }
            25 -> {
                // ActivityViewScanner
                val ref = payload as ActivityViewScanner
                val activityRef = ref.activityWeakReference
                if (lp.b(ActivityViewScanner::class.java)) return
                try {
                    try {
                        // The weak reference is read twice; if the activity has been collected,
                        // either value is null and the branch returns without scanning.
                        val rootView = ViewUtils.getRootView(activityRef.get() as Activity?)
                        val activity = activityRef.get() as Activity?
                        if (rootView == null || activity == null) return
                        // Any Exception from the scan is swallowed by the inner catch, so lp.a
                        // only receives throwables that are not Exceptions.
                        for (view in ViewHierarchy.getAllChildren(rootView)) {
                            if (ViewIndexer.isExcluded(view)) continue
                            val text = ViewHierarchy.getTextOfView(view)
                            // Only views that are not excluded and have text of 1 to 300
                            // characters are indexed; an empty label or a 301-character one is
                            // skipped.
                            if (text.isNotEmpty() && text.length <= 300) {
                                ViewIndexer.indexView(view, rootView, activity.localClassName)
                            }
                        }
                    } catch (e: Exception) {
                        /* no-op */
                    }
                } catch (t: Throwable) {
                    lp.a(ActivityViewScanner::class.java, t)
                }
            }
            else -> {
                // Every kind without its own branch ends here, so payload must be a one-argument
                // function for those kinds.
                AFLogger.c(payload as Function1<Any?, Unit>)
            }
        }
    }
}
