package app.obrevik.vpn.domain.model

/**
 * What happened when we re-checked a pending purchase.
 */
sealed interface PurchaseCompletion {
    /** The purchase is activated. */
    data class Activated(val accountRefreshed: Boolean) : PurchaseCompletion

    /** The purchase is still being verified. */
    data object StillVerifying : PurchaseCompletion

    /** There is no pending purchase. */
    data object NothingPending : PurchaseCompletion

    /** Completing the purchase failed with [message]. */
    data class Failed(val message: String) : PurchaseCompletion
}
