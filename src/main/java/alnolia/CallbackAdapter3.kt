/*
 * Packs three values and an integer selector into one object that can act as a task continuation,
 * critical section, completion or success listener, supplier, or purchases callback. Most entry
 * points cast the stored values to the types that callback needs and pass them on to a single
 * static helper; type picks the helper where one interface has more than one. Only the purchases
 * callback has its own logic: it filters results into a shared list under a lock, and when a
 * shared countdown reaches zero it acknowledges the newest collected purchase or completes the
 * manager. A value that doesn't match the chosen branch fails with ClassCastException.
 */
package alnolia

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks
import com.google.firebase.database.collection.ImmutableSortedMap
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.TargetData
import com.google.firebase.firestore.model.SnapshotVersion
import com.google.firebase.firestore.remote.FirestoreChannel
import com.google.firebase.firestore.remote.RemoteEvent
import com.google.firebase.firestore.util.Supplier
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * type is read only by get, onComplete and then; execute, onSuccess and onPurchasesResult ignore
 * it.
 */
class CallbackAdapter3(
    val first: Any?,
    val type: Int,
    val second: Any?,
    val third: Any?
) : Continuation<Any?, Any?>, SynchronizationGuard.CriticalSection<Any?>, OnCompleteListener<Any?>, Supplier<Any?>,
    PurchasesCallback, OnSuccessListener<Any?> {

    override fun execute(): Any? {
        return DefaultScheduler.a(first as DefaultScheduler, second as TransportContext, third as EventInternal)
    }

    /**
     * Each call merges one query's results into the list passed as first; whichever call brings
     * the counter in second to zero finishes the batch.
     */
    override fun onPurchasesResult(result: BillingResponse, purchases: List<PurchaseInfo>) {
        val collected = first as ArrayList<PurchaseInfo>
        val remaining = second as Ref.IntRef
        val manager = third as PurchaseManager
        // The list's lock guards both the list and the counter, so concurrent callbacks can't
        // interleave adds or lose a decrement.
        synchronized(collected) {
            // A non-zero response code adds nothing but still counts down below, so a failed query
            // doesn't stall the batch.
            if (result.responseCode == 0) {
                // Only unacknowledged, non-pending purchases older than 20 seconds are collected
                val cutoff = System.currentTimeMillis() - 20000L
                val stale = ArrayList<PurchaseInfo>()
                for (purchase in purchases) {
                    // Raw purchase state 4 counts as pending, anything else as purchased
                    val state = if (purchase.json.optInt("purchaseState", 1) != 4) 1 else 2
                    // A missing acknowledged flag defaults to true, so such purchases are skipped;
                    // a missing purchaseTime reads as 0 and always passes the cutoff. With now at
                    // 100000 ms the cutoff is 80000: a purchase at 79999 is kept, one at 80000 is
                    // not.
                    if (state == 1 && !purchase.json.optBoolean("acknowledged", true)
                        && purchase.json.optLong("purchaseTime") < cutoff
                    ) {
                        stale.add(purchase)
                    }
                }
                collected.addAll(stale)
            }
            // The last pending query acknowledges the newest collected purchase
            if (--remaining.element == 0) {
                // Returns null for an empty list; on equal purchase times the first maximum found
                // wins.
                val latest = collected.maxByOrNull { it.json.optLong("purchaseTime") }
                if (latest != null) {
                    // Throwing here leaves the synchronized block and releases the lock, but the
                    // counter is already zero.
                    val token = latest.purchaseToken()
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val params = AcknowledgeParams(1)
                    params.purchaseToken = token
                    // The !! throws if the client is null; the result arrives later at
                    // onAcknowledged together with the chosen purchase.
                    manager.client!!.acknowledge(params) { ackResult ->
                        manager.onAcknowledged(latest, ackResult)
                    }
                } else {
                    // With nothing collected, no acknowledgment is sent and the manager is
                    // completed at once.
                    manager.complete()
                }
            }
        }
    }

    override fun get(): Any? {
        return when (type) {
            // Type 6 goes to LocalStore.g; every other value goes to LocalStore.j.
            6 -> LocalStore.g(first as LocalStore, second as RemoteEvent, third as SnapshotVersion)
            else -> LocalStore.j(first as LocalStore, second as ImmutableSortedMap<*, *>, third as TargetData)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (type) {
            // Type 4 goes to b with a completion source, every other value to a with a streaming
            // listener; third is passed uncast.
            4 -> FirestoreChannel.b(first as FirestoreChannel, second as TaskCompletionSource<*>, third, task)
            else -> FirestoreChannel.a(
                first as FirestoreChannel,
                second as FirestoreChannel.StreamingListener<*>,
                third,
                task
            )
        }
    }

    override fun onSuccess(result: Any?) {
        // The success result must be a ConfigContainer.
        RolloutsStateSubscriptionsHandler.a(
            first as RolloutsStateSubscriptionsHandler,
            second as Task<*>,
            third as RolloutsStateSubscriber,
            result as ConfigContainer
        )
    }

    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            // Type 0 goes to the realtime client, 1 to CrashlyticsTasks, and every other value to
            // FirebaseRemoteConfig.i.
            0 -> ConfigRealtimeHttpClient.b(first as ConfigRealtimeHttpClient, second as Task<*>, third as Task<*>, task)
            1 -> CrashlyticsTasks.a(
                first as TaskCompletionSource<*>,
                second as AtomicBoolean,
                third as CancellationTokenSource,
                task
            )
            else -> FirebaseRemoteConfig.i(first as FirebaseRemoteConfig, second as Task<*>, third as Task<*>, task)
        }
    }
}
