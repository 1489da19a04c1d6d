package app.obrevik.vpn.domain.model

/**
 * A purchase whose verification is still pending.
 */
data class PendingPurchase(
    val transactionId: String,
    val price: String,
    val type: String,
    // Contact email for the purchase; empty when none was given.
    val contactEmail: String = ""
)
