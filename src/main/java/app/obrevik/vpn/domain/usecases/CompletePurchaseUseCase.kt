package app.obrevik.vpn.domain.usecases

import alnolia.AuthRepository
import alnolia.PaywallRepository
import app.obrevik.vpn.domain.model.PendingPurchase
import app.obrevik.vpn.domain.model.PurchaseCompletion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Completes a successful purchase: records the transaction on the backend and then refreshes the
 * user's account so the new entitlement takes effect.
 */
class CompletePurchaseUseCase(
    private val paywallRepository: PaywallRepository,
    private val authRepository: AuthRepository
) {
    /**
     * Records the purchase on the backend, then refreshes the account.
     *
     * @return [PurchaseCompletion] built from the recording result.
     */
    private suspend fun complete(purchase: PendingPurchase): PurchaseCompletion {
        // Recording runs before the refresh, so the refreshed session comes after the backend
        // write.
        val recorded =
            withContext(Dispatchers.IO) {
                paywallRepository.processPayment(
                    purchase.transactionId,
                    purchase.price,
                    "",
                    purchase.type
                )
            }

        // The refresh result does not change the outcome; the recording above decides it.
        val refreshed = withContext(Dispatchers.IO) { authRepository.refreshSession() }

        // A failed recording returns Recorded instead of throwing. Non-Exception throwables are
        // wrapped so Recorded always holds an Exception.
        return recorded.fold(
            onSuccess = { PurchaseCompletion.Granted(it) },
            onFailure = { PurchaseCompletion.Recorded(it as? Exception ?: Exception(it)) }
        )
    }

    /**
     * Runs [complete] and bounds it with [timeoutMillis]; when the time runs out a
     * [kotlinx.coroutines.TimeoutCancellationException] is thrown.
     */
    suspend operator fun invoke(purchase: PendingPurchase, timeoutMillis: Long): PurchaseCompletion =
        coroutineScope {
            // The timeout covers both recording and refresh. When it fires, coroutineScope cancels
            // the pending job before the exception propagates.
            val job = async { complete(purchase) }
            withTimeout(timeoutMillis) { job.await() }
        }
}
