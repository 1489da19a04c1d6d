/*
 * Turns backend purchase records into payment-history rows and decides from the plan label which
 * rows get the long-plan ribbon.
 */
package alnolia

import com.melmeza.vpnsdk.model.Purchase

/**
 * One row of the payment history. [isLongPlan] marks a lifetime plan or one longer than 12 months
 * (the ribbon icon); the others get the crown.
 */
data class PurchasedPlan(
    val id: String,
    val title: String,
    val date: String,
    val amount: String,
    val isLongPlan: Boolean,
)

/**
 * The plan label falls back from title to payment type. "life time plan" in it, "N year" with
 * N >= 2 or "N month" with N > 12 make a long plan.
 */
fun toPurchaseList(purchases: List<Purchase>): List<PurchasedPlan> = purchases.map { purchase ->
    val title = purchase.title ?: purchase.paymentType ?: ""
    /**
     * The label is lowercased only for matching. The row keeps the original title.
     */
    val raw = title.trim().lowercase()
    val years = Regex("(\\d+)\\s*year").find(raw)?.groupValues?.get(1)?.toIntOrNull()
    val months = Regex("(\\d+)\\s*month").find(raw)?.groupValues?.get(1)?.toIntOrNull()
    /**
     * The checks run in order, so a year count wins over a month count. Example: "2 Year Plan"
     * gives years = 2, and 24 > 12 is true. "1 year" gives 12 > 12, which is false. "24 months" is
     * true, "12 months" is false. A label with no digits, such as "Yearly", matches neither
     * pattern and is false.
     */
    val isLongPlan = when {
        raw.contains("life time plan") -> true
        years != null -> years * 12 > 12
        months != null -> months > 12
        else -> false
    }
    /**
     * The transaction id becomes the row id, and date and amount are passed through as the
     * backend's strings.
     */
    PurchasedPlan(purchase.transactionId, title, purchase.transactionDate, purchase.amount, isLongPlan)
}
