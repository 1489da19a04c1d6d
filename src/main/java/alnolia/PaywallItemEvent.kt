/*
 * Builds paywall analytics payloads in two shapes, chosen by the constructor used. A list of
 * PlanItem gives kind 1, "view_item_list", and a single PlanItem gives kind 0, "select_item".
 * Every bundle method branches on kind to cast data back, so kind and data must stay in step.
 * createBundle emits item-list keys, getBundle emits "fb_" keys, and describe supplies the name
 * paired with the latter.
 */
package alnolia

import android.os.Bundle
import java.util.ArrayList

class PaywallItemEvent : ContentBase {
    /**
     * Set only by the constructors: 0 when data is one PlanItem, 1 when it is an ArrayList of
     * PlanItem.
     */
    val kind: Int

    val data: Any

    val eventName: String

    val listId: String = "paywall"
    val listName: String

    constructor(items: ArrayList<PlanItem>, itemListName: String) : super(UiHelpers.randomUuid(), 0) {
        kind = 1
        data = items
        eventName = "view_item_list"
        listName = itemListName
    }

    constructor(itemData: PlanItem, itemListName: String) : super(UiHelpers.randomUuid(), 0) {
        kind = 0
        data = itemData
        eventName = "select_item"
        listName = itemListName
    }

    override fun createBundle() = when (kind) {
        0 ->
            Bundle().apply {
                putString("item_list_id", listId)
                putString("item_list_name", listName)

                val item = (data as PlanItem).toBundle()

                putParcelableArray("items", arrayOf(item))
            }

        else ->
            Bundle().apply {
                putString("item_list_id", listId)
                putString("item_list_name", listName)

                val bundles = (data as ArrayList<*>).map {
                    (it as PlanItem).toBundle()
                }.toTypedArray()

                putParcelableArray("items", bundles)
            }
    }

    override fun getBundle() = when (kind) {
        0 ->
            Bundle().apply {
                val item = data as PlanItem
                putString("fb_content_id", item.itemId)
                putString("fb_currency", item.currency)
            }

        else ->
            BundleFactory.create("fb_content_type", "product_group").apply {
                val items = data as ArrayList<*>

                // Item ids are joined into one bracketed string, so ids "a" and "b" give "[a,b]",
                // with fb_num_items 2.
                putString(
                    "fb_content_id",
                    items.joinToString(",", "[", "]") {
                        (it as PlanItem).itemId
                    },
                )
                putInt("fb_num_items", items.size)
            }
    }

    override fun createDescription() = eventName

    /**
     * Only the list event overrides the name; the single selection keeps the inherited one.
     */
    override fun describe() =
        when (kind) {
            1 -> "fb_mobile_content_view"
            else -> super.describe()
        }
}
