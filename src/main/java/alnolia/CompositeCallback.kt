/*
 * Adapts four untyped constructor values to several callback interfaces by casting them to
 * whatever each callback expects. The purchases callback treats the values as a shared result
 * list, a failure flag, a countdown of outstanding responses and a completion function. It
 * delivers one merged, deduplicated list once the countdown reaches zero. The other three
 * callbacks only cast the values and forward them, with the callback's own argument, to a static
 * function.
 */
package alnolia

import android.os.CancellationSignal

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.firestore.util.Listener
import com.google.firebase.firestore.util.Supplier

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class CompositeCallback(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : PurchasesListener, OnFailureListener, Listener<User>, Supplier<Any?> {
    override fun onPurchasesResponse(billingResult: BillingResult, newPurchases: List<PurchaseRecord>) {
        @Suppress("UNCHECKED_CAST")
        val purchases = first as ArrayList<PurchaseRecord>
        val failed = second as Ref.BooleanRef
        val remaining = third as Ref.IntRef
        @Suppress("UNCHECKED_CAST")
        val onComplete = fourth as (ArrayList<PurchaseRecord>?) -> Unit
        // Locking the shared list makes the add, the flag update and the countdown one step for
        // every callback built over the same list, flag and counter.
        synchronized(purchases) {
            if (billingResult.responseCode == 0) {
                // Entries whose purchaseState equals 4 are dropped; a record without that field
                // reads as 1 and is kept.
                val activePurchases = newPurchases.filter { purchase ->
                    purchase.json.optInt("purchaseState", 1) != 4
                }
                purchases.addAll(activePurchases)
            } else {
                failed.element = true
            }
            // Only the response that brings the counter to zero completes, so onComplete runs once
            // per countdown.
            if (--remaining.element == 0) {
                // Null only when some response failed and nothing was collected; for example, with
                // 2 responses where one fails and one returns 3 purchases, those 3 purchases are
                // still delivered.
                val result = if (failed.element && purchases.isEmpty()) {
                    null
                } else {
                    // Keeps the first record for each purchaseKey, in arrival order.
                    val seen = HashSet<String>()
                    val deduped = ArrayList<PurchaseRecord>()
                    purchases.forEach { purchase ->
                        if (seen.add(purchase.purchaseKey())) {
                            deduped.add(purchase)
                        }
                    }
                    deduped
                }
                onComplete.invoke(result)
            }
        }
    }

    /**
     * Casts each value in constructor order and passes them to LocalStore.d; a value of another
     * type throws ClassCastException.
     */
    override fun get(): Any? {
        return LocalStore.d(first as LocalStore?, second as HashSet<*>?, third as List<*>?, fourth as Timestamp?)
    }

    override fun onFailure(e: Exception) {
        CredentialProviderPlayServicesImpl.`$r8$lambda$DXdUqnt3NaHNieUz1yrHmEmv_IE`(
            first as CredentialProviderPlayServicesImpl?,
            second as CancellationSignal?, third as Executor?, fourth as CredentialRequestCallback?, e
        )
    }

    override fun onValue(value: User?) {
        FirestoreClient.a(first as FirestoreClient?, second as AtomicBoolean?, third as TaskCompletionSource<*>?, fourth as AsyncQueue?, value)
    }
}
