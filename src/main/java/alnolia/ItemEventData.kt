/*
 * Describes one PlanItem as an event in two formats: getBundle with describe use fb_-prefixed keys
 * and names, while createBundle with createDescription use currency, value, items and eventName.
 * type2 picks the checkout or view variant. Each instance gets a fresh id from
 * UiHelpers.randomUuid().
 */
package alnolia

import android.os.Bundle
import android.os.Parcelable

class ItemEventData(
    val item: PlanItem,
    val type2: Int
) : ContentBase(UiHelpers.randomUuid(), 0) {

    override fun getBundle(): Bundle {
        val parameters = when (type2) {
            // Only type2 0 takes the checkout form, with fb_num_items fixed at 1; every other
            // value gets the content-type bundle.
            TYPE_PURCHASE -> {
                Bundle().apply {
                    putString("fb_content_id", item.itemId)
                    putString("fb_currency", item.currency)
                    putInt("fb_num_items", 1)
                }
            }

            else -> {
                ComposerUtils.stringBundle(
                    "fb_content_type",
                    "product"
                ).apply {
                    putString("fb_content_id", item.itemId)
                    putString("fb_currency", item.currency)
                }
            }
        }
        return parameters
    }

    override fun describe(): String {
        return when (type2) {
            TYPE_PURCHASE -> "fb_mobile_initiated_checkout"
            else -> "fb_mobile_content_view"
        }
    }

    override fun getNumber(): Double {
        return when (type2) {
            TYPE_PURCHASE -> item.price
            else -> item.price
        }
    }

    override fun createBundle(): Bundle {
        return when (type2) {
            TYPE_PURCHASE -> {

                Bundle().apply {
                    putString("currency", item.currency)
                    putDouble("value", item.price)
                    // The items array holds exactly one entry, built from item.toBundle().
                    putParcelableArray(
                        "items",
                        arrayOf<Parcelable>(item.toBundle())
                    )
                }
            }

            else -> {

                Bundle().apply {
                    putString("currency", item.currency)
                    putDouble("value", item.price)
                    putParcelableArray(
                        "items",
                        arrayOf<Parcelable>(item.toBundle())
                    )
                }
            }
        }
    }

    override fun createDescription(): String = eventName

    /**
     * Set once at construction from type2; only 1 yields view_item, while 0 and every other value
     * yield begin_checkout.
     */
    val eventName: String = when (type2) {
        TYPE_VIEW -> "view_item"
        else -> "begin_checkout"
    }

    companion object {
        private const val TYPE_PURCHASE = 0
        private const val TYPE_VIEW = 1
    }
}
