/*
 * Immutable paywall screen state: loading, loaded content or error, and payment progress, success
 * and messages.
 */
package alnolia

import app.obrevik.vpn.domain.model.PayWallContent

data class PayWallContentUiState(
    val isLoading: Boolean,
    val content: PayWallContent?,
    val error: String?,
    val isProcessingPayment: Boolean,
    val paymentSuccess: Boolean,
    val paymentError: String?,
    val paymentInfo: String?
)
