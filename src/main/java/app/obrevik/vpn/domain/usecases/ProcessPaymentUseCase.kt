/*
 * Passes the purchase's product, token, order, plan and currency straight to the paywall
 * repository and returns its Result unchanged, with no checks or mapping of its own.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.PaywallRepository

class ProcessPaymentUseCase(
    private val paywallRepository: PaywallRepository,
) {
    suspend operator fun invoke(
        productId: String,
        purchaseToken: String,
        orderId: String,
        planId: String,
        currencyCode: String,
    ): Result<String> = paywallRepository.processPayment(
        productId = productId,
        purchaseToken = purchaseToken,
        orderId = orderId,
        planId = planId,
        currencyCode = currencyCode,
    )
}
