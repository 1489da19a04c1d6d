package app.obrevik.vpn.presentation.screens.paywall

import alnolia.BaseViewModel
import alnolia.MmkvStore
import alnolia.PayWallContentUiState
import alnolia.StateHolder
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.PendingPurchase
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.GetPayWallContentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the paywall content state and starts loading the content when it is created.
 */
class PayWallContentViewModel(
    private val getPayWallContentUseCase: GetPayWallContentUseCase,
    private val completePurchaseUseCase: CompletePurchaseUseCase,
) : BaseViewModel() {

    /**
     * Starts with every flag false and every value null, so the paywall is not processing a
     * payment until processPayment runs.
     */
    private val contentState = MutableStateFlow(PayWallContentUiState(false, null, null, false, false, null, null))
    val content: StateHolder<PayWallContentUiState> = StateHolder(contentState)

    init {
        loadContent()
    }

    private fun loadContent() {
        viewModelScope.launch {
            getPayWallContentUseCase()
        }
    }

    fun clearError() {
        contentState.update { it.copy(error = null) }
    }

    fun clearLoading() {
        contentState.update { it.copy(paymentError = null) }
    }

    /**
     * The contact email falls back to an empty string when the store has no MMKV instance or no
     * "contactEmail" entry.
     */
    fun processPayment(signature: String, originalJson: String, userDefaults: MmkvStore) {

        // "3" is the platform code sent with the purchase
        val purchase = PendingPurchase(
            signature,
            originalJson,
            "3",
            userDefaults.mmkv?.decodeString("contactEmail") ?: ""
        )

        // A call made while a payment is in flight is ignored, so a repeated tap cannot send the
        // same purchase twice.
        if (contentState.value.isProcessingPayment) return

        // The flag is set before the coroutine starts, so a tap that arrives before completion
        // sees it; this also clears the previous error and result.
        contentState.update {
            it.copy(
                isProcessingPayment = true,
                paymentError = null,
                purchaseResult = null
            )
        }

        viewModelScope.launch {
            completePurchaseUseCase(purchase)
        }

    }
}
