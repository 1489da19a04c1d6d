/*
 * Holds the paywall content screen's state in one StateFlow and starts loading that content as
 * soon as the view model is created. Three entry points feed purchase confirmation:
 * processPayment, getActiveSubscription, and verifyPurchase, which calls processPayment. Each
 * checks isProcessingPayment, sets it true, clears the previous error and info, then launches
 * completePurchaseUseCase and passes the result to onPurchaseCompletion. The clear functions reset
 * single fields once the UI has reacted to them.
 */
package app.obrevik.vpn.presentation.screens.paywall

import alnolia.MmkvStore
import alnolia.PayWallContentUiState
import alnolia.PurchaseSession
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.PurchaseCompletion
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.StateFlow
import app.obrevik.vpn.domain.model.PendingPurchase
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.GetPayWallContentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayWallContentViewModel(
    private val getPayWallContentUseCase: GetPayWallContentUseCase,
    private val completePurchaseUseCase: CompletePurchaseUseCase,
) : ViewModel() {

    /**
     * Every flag starts false and every field starts null; loadContent sets the loading flag right
     * after construction.
     */
    private val contentState = MutableStateFlow(PayWallContentUiState(false, null, null, false, false, null, null))
    /**
     * Read-only view of the same flow, so only this class can change the state.
     */
    val content: StateFlow<PayWallContentUiState> = contentState

    init {
        loadContent()
    }

    private fun loadContent() {
        viewModelScope.launch {
            // Both fold branches below reset isLoading, so the flag is cleared whether the load
            // succeeds or fails.
            contentState.update { it.copy(isLoading = true) }
            // A failure with no exception message stores "" rather than null, so error is still
            // non-null and an error is still reported.
            getPayWallContentUseCase().fold(
                onSuccess = { data -> contentState.update { it.copy(isLoading = false, content = data) } },
                onFailure = { e -> contentState.update { it.copy(isLoading = false, error = e.message ?: "") } },
            )
        }
    }

    fun clearError() {
        contentState.update { it.copy(error = null) }
    }

    fun clearLoading() {
        contentState.update { it.copy(paymentError = null) }
    }

    /**
     * The contact email comes from the MMKV key "contactEmail". It becomes "" when the store or
     * the key is absent.
     */
    fun processPayment(signature: String, originalJson: String, userDefaults: MmkvStore) {

        // "3" is the platform code sent with the purchase
        val purchase = PendingPurchase(
            signature,
            originalJson,
            "3",
            userDefaults.mmkv?.decodeString("contactEmail") ?: ""
        )

        // While a confirmation is running, any further call returns here without starting a second
        // request.
        if (contentState.value.isProcessingPayment) return

        // Old error and info texts are cleared so they don't show during the new attempt.
        contentState.update {
            it.copy(
                isProcessingPayment = true,
                paymentError = null,
                paymentInfo = null
            )
        }

        viewModelScope.launch {
            // The job runs in viewModelScope. If the view model is cleared first, the job is
            // cancelled and the completion is never applied.
            onPurchaseCompletion(completePurchaseUseCase(purchase))
        }

    }

    /** The backend's answer to a purchase ends the processing and becomes success or an error. */
    private fun onPurchaseCompletion(completion: PurchaseCompletion) {
        // Every branch sets isProcessingPayment to false, so the guard in processPayment reopens
        // whatever the outcome. StillVerifying reports through paymentInfo rather than
        // paymentError, and NothingPending changes nothing else.
        contentState.update {
            when (completion) {
                is PurchaseCompletion.Activated -> it.copy(isProcessingPayment = false, paymentSuccess = true)
                is PurchaseCompletion.Failed -> it.copy(isProcessingPayment = false, paymentError = completion.message)
                PurchaseCompletion.StillVerifying -> it.copy(isProcessingPayment = false, paymentInfo = "Payment verification is taking longer than usual. We'll retry automatically.")
                PurchaseCompletion.NothingPending -> it.copy(isProcessingPayment = false)
            }
        }
    }

    /**
     * After a Google Play purchase (staged in MMKV by BillingManager) the active subscription is
     * confirmed with the backend and the account refreshed.
     */
    fun getActiveSubscription(purchaseSession: PurchaseSession) {
        if (contentState.value.isProcessingPayment) return
        contentState.update { it.copy(isProcessingPayment = true, paymentError = null, paymentInfo = null) }
        viewModelScope.launch {
            // The use case is called without a purchase here, unlike in processPayment.
            onPurchaseCompletion(completePurchaseUseCase())
        }
    }

    /** A restored Google Play purchase is confirmed with the backend like a new one. */
    fun verifyPurchase(purchase: Purchase, purchaseSession: PurchaseSession, onPaymentSuccess: () -> Unit) {
        // A new MmkvStore is passed, so processPayment reads the contact email from a fresh store
        // instance.
        processPayment(purchase.signature, purchase.originalJson, MmkvStore())
    }

    /**
     * Call this after the success has been shown, or the UI will see paymentSuccess still true.
     */
    fun clearPaymentSuccess() {
        contentState.update { it.copy(paymentSuccess = false) }
    }

    fun clearPaymentError() {
        contentState.update { it.copy(paymentError = null) }
    }
}
