/*
 * Small carriers for the paywall: purchase and pending-payment records, a config holder, and
 * feature use cases that all hold the same PaywallRepository.
 */
package alnolia

/**
 * A purchase the paywall hands to the backend: its transaction id and price (for a Google Play
 * purchase, the signature and the original JSON that BillingManager stages).
 */
data class PaywallPurchase(val transactionId: String, val price: String)

/** The purchase the paywall is completing, for its card payment and analytics. */
data class PendingPaymentData(val transactionId: String)

/** Paywall settings and feature lists, over the paywall's repository (see PaywallViewModel). */
class PaywallConfig(val paywallRepository: PaywallRepository)

/**
 * Both feature use cases just hold the repository they are given.
 */
class PremiumFeaturesUseCase(val paywallRepository: PaywallRepository)

class LoyalFeaturesUseCase(val paywallRepository: PaywallRepository)
