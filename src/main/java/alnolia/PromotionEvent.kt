/*
 * Describes a promotion view or selection as a Bundle-based event in two key layouts, chosen by
 * type4. createBundle and createDescription give the promotion_id, promotion_name and
 * creative_slot keys under the name view_promotion or select_promotion. describe and getBundle
 * give the fb_-prefixed content-view form for type4 0, and for any other value the plain keys with
 * the inherited description.
 */
package alnolia

import android.os.Bundle

class PromotionEvent(
    val promotionId: String,
    val promotionName: String,
    val creativeSlot: String,
    val type4: Int
) : ContentBase(UiHelpers.randomUuid(), 0) {

    val items: List<PlanItem> = emptyList()

    /**
     * Only type4 1 gives view_promotion; every other value, 0 included, gives select_promotion.
     */
    val eventName: String = if (this.type4 == 1) "view_promotion" else "select_promotion"

    override fun createBundle(): Bundle {
        val b = Bundle()
        b.putString("promotion_id", this.promotionId)
        b.putString("promotion_name", this.promotionName)
        b.putString("creative_slot", this.creativeSlot)
        val itemList = this.items
        if (!itemList.isEmpty()) {
            val list = ArrayList<Bundle>(itemList.size)
            for (item in itemList) {
                list.add(item.toBundle())
            }
            b.putParcelableArray("items", list.toTypedArray())
        }
        return b
    }

    override fun createDescription(): String {
        return this.eventName
    }

    override fun describe(): String {
        // type4 0 replaces the parent's description; other values defer to it.
        return if (this.type4 == 0) "fb_mobile_content_view" else super.describe()
    }

    override fun getBundle(): Bundle {
        when (this.type4) {
            0 -> {
                // The promotion id fills both fb_content_id and promotion_id.
                val b = ComposerUtils.bundleWithString("fb_content_type", "promotion")
                val id = this.promotionId
                b.putString("fb_content_id", id)
                b.putString("promotion_id", id)
                b.putString("promotion_name", this.promotionName)
                b.putString("creative_slot", this.creativeSlot)
                if (!items.isEmpty()) {
                    val transform = LambdaDispatcher(1)
                    b.putString("content_ids", items.joinToString(",", "[", "]", transform = transform))
                }
                return b
            }
            else -> {
                val b = Bundle()
                b.putString("promotion_id", this.promotionId)
                b.putString("promotion_name", this.promotionName)
                b.putString("creative_slot", this.creativeSlot)
                if (!items.isEmpty()) {
                    val transform = LambdaDispatcher(3)
                    b.putString("content_ids", items.joinToString(",", "[", "]", transform = transform))
                }
                return b
            }
        }
    }
}
