package alnolia

import java.math.BigDecimal

/**
 * Only null counts as unset. An empty purchases list or a zero amount still makes a property set.
 */
class SessionProperties(
    val sessionTime: Long? = null,
    val sessionCount: Int? = null,
    val amountSpent: BigDecimal? = null,
    val purchases: List<PurchaseEntry>? = null
) {
    /**
     * Checks if at least one of the session time, session count, amount spent or purchases is set.
     *
     * @return True if at least one of the above is set.
     */
    val hasAtLeastOnePropertySet: Boolean
        get() = sessionTime != null || sessionCount != null || amountSpent != null || purchases != null

}
