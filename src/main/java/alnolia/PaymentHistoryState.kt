package alnolia

/** What PaymentHistoryViewModel holds: the purchases shown, a running load and the last error. */
data class PaymentHistoryState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val purchases: List<PurchasedPlan> = emptyList(),
)
