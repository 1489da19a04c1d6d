/*
 * Holds one plan's analytics fields and writes them into a Bundle under fixed keys, with quantity
 * defaulting to 1.
 */
package alnolia

import android.os.Bundle

/**
 * Analytics item describing a plan.
 */
data class PlanItem(
    val itemId: String,
    val itemName: String,
    val price: Double,
    val currency: String,
    val itemCategory: String? = null,
    val itemVariant: String? = null,
    val quantity: Long = 1L,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("item_id", itemId)
        putString("item_name", itemName)
        putDouble("price", price)
        putString("currency", currency)
        // A null category or variant leaves its key out of the Bundle entirely instead of storing
        // a null.
        itemCategory?.let { putString("item_category", it) }
        itemVariant?.let { putString("item_variant", it) }
        putLong("quantity", quantity)
    }
}
