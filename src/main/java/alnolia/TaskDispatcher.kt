/*
 * Acts as a single callback object for many unrelated listener interfaces. In methods that switch
 * on kind, kind chooses the branch, and target and argument supply that branch's two inputs. Each
 * branch casts target and argument to the types it needs, so a kind paired with the wrong objects
 * fails with a ClassCastException at the first cast. Several methods ignore kind and always treat
 * target and argument as one fixed pair of types, such as the purchase acknowledgement, file
 * readiness and polling handlers.
 */
package alnolia

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.transition.Transition
import app.obrevik.vpn.presentation.ui.MainActivity
import alnolia.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.firestore.AggregateQuery
import com.google.firebase.firestore.bundle.BundleMetadata
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.LruGarbageCollector
import com.google.firebase.firestore.model.mutation.MutationBatchResult
import com.google.firebase.firestore.remote.Datastore
import com.google.firebase.firestore.remote.GrpcCallProvider
import com.google.firebase.firestore.util.Supplier
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.tencent.mmkv.MMKV
import io.grpc.MethodDescriptor
import java.io.File
import java.util.Date
import java.util.HashMap

public class TaskDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : com.google.android.gms.tasks.Continuation<Any?, Any?>, OnCompleteListener<Any?>, FileReadyListener, Supplier<Any?>,
    AcknowledgeCallback, PollCondition, CancelListener, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Sets both source and file on the task before running onReady, so the callback sees them. A
     * null onReady leaves only the assignments.
     */
    override fun onFileReady(file: File) {
        val slave = target as SlaveTask
        val source = argument as SlaveSource
        slave.source = source
        slave.file = file
        slave.onReady?.run()
    }

    override fun onAcknowledge(result: BillingResult) {
        val purchase = target as Purchase
        val reconciler = argument as PurchaseReconciler
        // A response code of 0 counts as success. Only then is the purchase written to storage and
        // onRecovered invoked, while next runs in every case.
        if (result.responseCode == 0) {
            val orderId = purchase.orderId
            Log.d("PurchaseReconciler", "Recovered unacknowledged purchase " + (if (TextUtils.isEmpty(orderId)) null else orderId))
            // If the store cannot be opened, the error is dropped and the writes below are skipped
            // through the null-safe calls, but onRecovered still fires.
            var mmkv: MMKV? = null
            try {
                mmkv = MMKV.mmkvWithID("PREFS_PRIVATE")
            } catch (e: Throwable) {
            }
            mmkv?.encode("transaction_id", purchase.signature)
            mmkv?.encode("price", purchase.originalJson)
            mmkv?.encode("transactionType", "3")
            mmkv?.encode("PurchasePending", true)
            reconciler.onRecovered.invoke()
        }
        reconciler.next()
    }

    /**
     * Starts the AppIdTask only when settings exist with featureEnabled set and user consent is
     * enabled. Each guarded block is skipped while CrashGuard reports its class as crashing, and
     * any throwable is passed to CrashGuard instead of propagating.
     */
    fun runIfEnabled() {
        val settings = target as AppSettings?
        val appId = argument as String
        if (!CrashGuard.isCrashing(AppIdStarter::class.java)) {
            try {
                var consentGiven = false
                val featureOn = settings != null && settings.featureEnabled
                if (!CrashGuard.isCrashing(UserConsent::class.java)) {
                    try {
                        // State is read only after load. If either throws, consent stays false and
                        // nothing starts.
                        UserConsent.load()
                        consentGiven = UserConsent.state.isEnabled()
                    } catch (e: Throwable) {
                        CrashGuard.handle(UserConsent::class.java, e)
                    }
                }
                if (featureOn && consentGiven) {
                    if (!CrashGuard.isCrashing(AppIdStarter)) {
                        try {
                            // start only once per process
                            if (!AppIdStarter.started) {
                                // The flag is set before the task is submitted, so if execute
                                // throws it stays true and later calls do not retry.
                                AppIdStarter.started = true
                                SdkRuntime.executor().execute(AppIdTask(appId, 1))
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(AppIdStarter, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handle(AppIdStarter::class.java, e)
            }
        }
    }

    /**
     * Kind 1, and every kind outside 0 and 2 to 5, falls through to the GrpcCallProvider branch.
     */
    @Throws(Exception::class)
    public override fun then(task: Task<Any?>): Any? = when (kind) {
        0 -> AggregateQuery.a(target as AggregateQuery, argument as TaskCompletionSource<*>, task)
        2 -> ConfigFetchHandler.c(target as ConfigFetchHandler, argument as Date, task)
        3 -> ConfigFetchHandler.d(target as ConfigFetchHandler, argument as HashMap<*, *>, task)
        4 -> ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, argument as Task<*>, task)
        5 -> Datastore.b(target as Datastore, argument as HashMap<*, *>, task)
        else -> GrpcCallProvider.f(target as GrpcCallProvider, argument as MethodDescriptor<*, *>, task)
    }

    public override fun onCancel(): Unit = when (kind) {
        else -> {
            val transition = target as Transition
            val endAction = argument as EndAction
            transition.cancel()
            endAction.run()
        }
    }

    override public fun pollTimeout(): Boolean = when (kind) {
        else -> {
            val state = target as PollState
            val window = argument as PollWindow
            // Once finished, later calls return true without refreshing. Otherwise the window
            // position is advanced from the clock, and polling finishes when isPending is false
            // for the limit and the position plus span; position 100 with span 50 checks 150.
            if (!state.finished) {
                state.refresh()
                val l = PollWindow.advance(state.clock, window.position).also { window.position = it }
                state.finished = !state.isPending(state.limit, l + window.span)
            }
            state.finished
        }
    }

    /**
     * Kinds 10 to 12 pick a LocalStore method by argument type, and any other kind expects
     * BundleMetadata.
     */
    override public fun get(): Any? = when (kind) {
        10 -> LocalStore.n(target as LocalStore, argument as String)
        11 -> LocalStore.m(target as LocalStore, argument as MutationBatchResult)
        12 -> LocalStore.s(target as LocalStore, argument as LruGarbageCollector)
        else -> {
            LocalStore.f(target as LocalStore, argument as BundleMetadata)
        }
    }

    /**
     * Kind 21 passes an Iterable, and any other kind expects a HashMap.
     */
    override public fun execute(): Any? = when (kind) {
        21 -> Uploader.e(target as Uploader, argument as Iterable<*>)
        else -> Uploader.h(target as Uploader, argument as HashMap<*, *>)
    }

    override public fun onComplete(task: Task<Any?>) {
        when (kind) {
            6 -> EnhancedIntentService.b(target as EnhancedIntentService, argument as Intent, task)
            14 -> {
                val config = target as FirebaseRemoteConfig
                val activity = argument as MainActivity
                // A failed remote config task does nothing. On success, update_priority chooses
                // the update type, so 5 or more gives 1 and 4 gives 0.
                if (task.isSuccessful) {
                    val versionCode = config.getLong("update_priority").toInt()
                    val updateType = if (versionCode >= 5) 1 else 0
                    val appUpdateManager = AppUpdateManagerFactory.create(activity)
                    // The manager and listener are stored on the activity and registered before
                    // update info is requested, so install state changes from that request reach
                    // the listener.
                    activity.appUpdateManager = appUpdateManager
                    val listener = UpdateStateListener(activity)
                    activity.installStateListener = listener
                    appUpdateManager?.registerListener(listener)
                    val manager = activity.appUpdateManager
                    if (manager != null) {
                        val appUpdateInfoTask = manager.appUpdateInfo
                        appUpdateInfoTask?.addOnSuccessListener(SuccessListenerAdapter(UpdateInfoCallback(updateType, 0, activity), 18))
                    }
                }
            }
            19 -> TransactionRunner.c(target as TransactionRunner, argument as Task<*>, task)
            else -> TransactionRunner.a(target as TransactionRunner, argument as Transaction, task)
        }
    }
}
