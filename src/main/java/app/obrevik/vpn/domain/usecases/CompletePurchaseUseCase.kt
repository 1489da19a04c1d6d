package app.obrevik.vpn.domain.usecases

import alnolia.AccountRefreshedCallback
import alnolia.AuthRepository
import alnolia.PaywallRepository
import app.obrevik.vpn.domain.model.PendingPurchase
import app.obrevik.vpn.domain.model.PurchaseCompletion
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

/**
 * Completes a pending purchase:
 *  1. Record the purchase with our backend (processPayment: transaction id, price and type).
 *  2. Refresh the account (a new login, so the new entitlement takes effect) and notify
 *     [onAccountRefreshed].
 *
 * Repeated calls for the same transaction join the single in-flight job instead of
 * recording the purchase twice.
 */
class CompletePurchaseUseCase(
    private val paywallRepository: PaywallRepository,
    private val authRepository: AuthRepository,
    private val onAccountRefreshed: AccountRefreshedCallback
) {

    private suspend fun complete(purchaseIntent: PendingPurchase): PurchaseCompletion {

        // Only the wait is capped, at 90 seconds; null means a timeout rather than a failed
        // result. The staged purchase stays stored so a later resume can retry.
        val recorded = withTimeoutOrNull(90_000L.milliseconds) {
            withContext(Dispatchers.IO) {
                paywallRepository.processPayment(
                    purchaseIntent.transactionId,
                    purchaseIntent.price,
                    "",
                    purchaseIntent.type
                )
            }
        }
        if (recorded == null) {
            return PurchaseCompletion.Failed(
                "Payment verification timed out. We'll retry automatically."
            )
        }
        // Returns early without clearing the staged purchase, so a later call with no intent can
        // retry the same transaction.
        recorded.onFailure { error ->
            return PurchaseCompletion.Failed(error.message ?: "Payment could not be verified")
        }


        // A failed refresh or a 45-second timeout does not fail completion; it only yields
        // fullySynced = false.
        val refreshed = withTimeoutOrNull(45_000L.milliseconds) { withContext(Dispatchers.IO) { authRepository.refreshSession() } }
        val activated = refreshed?.isSuccess == true

        // The purchase is verified, so the staged purchase is no longer needed.
        val prefs = try {
            // If the store cannot be opened, the staged fields are left as they are and completion
            // still reports Activated.
            MMKV.mmkvWithID("PREFS_PRIVATE")
        } catch (e: Throwable) {
            null
        }
        // Cleared whether or not the refresh succeeded, because recording already succeeded.
        prefs?.encode("price", "")
        prefs?.encode("transaction_id", "")
        prefs?.encode("transactionType", "")
        prefs?.encode("PurchasePending", false)

        if (activated) {
            onAccountRefreshed.invoke()
        }

        return PurchaseCompletion.Activated(accountRefreshed = activated)
    }

    /**
     * Runs the flow at most once per transaction and returns when it (or its in-flight twin)
     * finishes.
     *
     * With [purchaseIntent] provided, it is staged to the persisted bundle first, so a
     * verification that is interrupted can be resumed later. With [purchaseIntent] null it
     * resumes a bundle staged earlier. Only the wait is bounded by [timeoutMs]; the
     * verification itself keeps running on the companion scope.
     */
    suspend operator fun invoke(
        purchaseIntent: PendingPurchase? = null,
        timeoutMs: Long = 30_000L
    ): PurchaseCompletion {
        val intent: PendingPurchase
        if (purchaseIntent != null) {
            // Stage before verification.
            val prefs = try {
                MMKV.mmkvWithID("PREFS_PRIVATE")
            } catch (e: Throwable) {
                null
            }
            // Overwrites any purchase staged earlier; only one pending purchase is kept.
            prefs?.encode("transaction_id", purchaseIntent.transactionId)
            prefs?.encode("price", purchaseIntent.price)
            prefs?.encode("transactionType", purchaseIntent.type)
            prefs?.encode("PurchasePending", true)
            intent = purchaseIntent
        } else {
            val prefs = try {
                MMKV.mmkvWithID("PREFS_PRIVATE")
            } catch (e: Throwable) {
                null
            }
            // A resume needs both the pending flag and a non-empty transaction id. Otherwise
            // nothing is pending.
            val persisted = if (prefs?.decodeBool("PurchasePending") == true) {
                val transactionId = prefs?.decodeString("transaction_id") ?: ""
                if (transactionId.isNotEmpty()) {
                    PendingPurchase(
                        transactionId,
                        prefs?.decodeString("price") ?: "",
                        prefs?.decodeString("transactionType") ?: "",
                        prefs?.decodeString("contactEmail") ?: ""
                    )
                } else {
                    null
                }
            } else {
                null
            }
            intent = persisted ?: return PurchaseCompletion.NothingPending
        }

        // Single-flight through the companion-owned in-flight map.
        val job = purchaseMutex.withLock {
            // Prune finished jobs first so the map stays bounded.
            inFlight.values.removeAll { !it.isActive }
            // A finished deferred is not reused, so a transaction whose earlier attempt failed or
            // timed out starts a fresh attempt.
            val inFlightOperation = inFlight[intent.transactionId]
            if (inFlightOperation != null && inFlightOperation.isActive) {
                // A verification for the same transaction is already running: share its outcome.
                inFlightOperation
            } else {
                // Started on the companion scope, not the caller's, so cancelling or timing out
                // the caller leaves the verification running.
                scope.async { complete(intent) }.also { inFlight[intent.transactionId] = it }
            }
        }

        // On timeout the verification keeps running and its staged purchase stays stored.
        return withTimeoutOrNull(timeoutMs.milliseconds) { job.await() }
            ?: PurchaseCompletion.StillVerifying
    }

    companion object {
        /**
         * SupervisorJob keeps one failing verification from cancelling the others running on this
         * scope.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        // In-flight bookkeeping, shared by every instance and keyed by transaction id.
        private val purchaseMutex = Mutex()
        /**
         * This is a plain map, safe only because every access happens under purchaseMutex.
         */
        private val inFlight = mutableMapOf<String, Deferred<PurchaseCompletion>>()
    }
}
