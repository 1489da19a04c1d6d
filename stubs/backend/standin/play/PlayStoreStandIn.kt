/*
 * Stand-in (test scope) for the Play Store's billing service, which a device has and this host has not. The
 * served billing library (7.1.1) finds it and binds it as it does the real one (action
 * com.android.vending.billing.InAppBillingService.BIND, package com.android.vending) and calls it through the
 * IInAppBillingService transactions it makes (codes read off the library's own proxy): billing supported (1),
 * product details (901), buy intent (8), owned purchases (11), acknowledge (902). It knows only the products
 * it is given (addProduct) and holds no purchase unless a test's own call pays the next purchase flow
 * (payNextPurchase) or stages one (stagePurchase). Its purchase sheet answers "cancelled by the user"
 * otherwise; the host part runs the library's ProxyBillingActivity, which Robolectric does not start.
 * TestVpnApplication installs it; the backend stand-in verifies a Google Play payment with it (priceOf).
 */
package standin.play

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import com.android.billingclient.api.ProxyBillingActivity
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves the library's binder calls from in-memory maps that install clears, with no Play account
 * behind them: only the five listed transaction codes are answered, any other code falls to the
 * plain Binder default, and the API version and package name of each call are read and dropped
 * unchecked.
 */
object PlayStoreStandIn {
    private const val VENDING = "com.android.vending"
    private const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
    private val products = ConcurrentHashMap<String, JSONObject>()
    /** The account's purchases: signature -> purchase data. */
    private val held = ConcurrentHashMap<String, JSONObject>()
    /** The products whose purchase sheet was shown and answered, in order. */
    val purchaseFlows = CopyOnWriteArrayList<String>()
    @Volatile private var payNext = false

    fun install(app: Application) {
        products.clear(); held.clear(); purchaseFlows.clear(); payNext = false
        val service = ComponentName(VENDING, "com.android.vending.billing.InAppBillingService")
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(BIND).setPackage(VENDING),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = VENDING; name = service.className } },
        )
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(BIND).setPackage(VENDING).setComponent(service), service, BillingService(app),
        )
    }

    /** A product of the app in the store: [type] "subs" (with its [billingPeriod], e.g. "P1M") or "inapp". */
    fun addProduct(id: String, type: String, title: String, priceMicros: Long, currency: String, billingPeriod: String = "") {
        val format = NumberFormat.getCurrencyInstance(Locale.US).apply { this.currency = Currency.getInstance(currency) }
        val price = JSONObject().put("priceAmountMicros", priceMicros).put("priceCurrencyCode", currency)
            .put("formattedPrice", format.format(priceMicros / 1e6))
        val product = JSONObject().put("productId", id).put("type", type).put("title", title).put("name", title)
            .put("description", "").put("skuDetailsToken", "details-$id")
        if (type == "subs") {
            product.put("subscriptionOfferDetails", JSONArray().put(JSONObject().put("basePlanId", id).put("offerIdToken", "offer-$id")
                .put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(price.put("billingPeriod", billingPeriod).put("recurrenceMode", 1)))))
        } else {
            product.put("oneTimePurchaseOfferDetails", price)
        }
        products[id] = product
    }

    /** The next purchase sheet is paid. */
    fun payNextPurchase() { payNext = true }

    /** A purchase of [productId] that the account holds (e.g. bought on another device), not yet acknowledged. */
    fun stagePurchase(productId: String) { buy(productId) }

    /** The price (units, e.g. "59.99") of the purchase with this signature, or null when the account holds none. */
    fun priceOf(signature: String): String? = held[signature]?.let { purchase ->
        val product = products.getValue(purchase.getString("productId"))
        val offer = product.optJSONObject("oneTimePurchaseOfferDetails")
            ?: product.getJSONArray("subscriptionOfferDetails").getJSONObject(0).getJSONArray("pricingPhases").getJSONObject(0)
        String.format(Locale.US, "%.2f", offer.getLong("priceAmountMicros") / 1e6)
    }

    private fun buy(productId: String): Pair<String, JSONObject> {
        // The signature is a random token, not an RSA signature of the purchase data as Google
        // Play returns, so it serves only as the key of held and of priceOf.
        val signature = "sig-" + UUID.randomUUID()
        val purchase = JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("productId", productId)
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
            .put("purchaseToken", "token-" + UUID.randomUUID()).put("acknowledged", false)
        held[signature] = purchase
        return signature to purchase
    }

    private class BillingService(val app: Application) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code !in listOf(1, 8, 11, 901, 902)) return super.onTransact(code, data, reply, flags)
            data.enforceInterface("com.android.vending.billing.IInAppBillingService")
            data.readInt(); data.readString() // API version, package name
            val answer = Bundle()
            when (code) {
                // Billing is reported supported whatever the type and API version asked, whereas
                // the real service can answer that billing is unavailable.
                1 -> { reply!!.writeNoException(); reply.writeInt(0); return true } // supported, subs and inapp
                901 -> { // product details of the ids asked for, of one type
                    val type = data.readString()
                    data.readInt()
                    val ids = Bundle.CREATOR.createFromParcel(data).getStringArrayList("ITEM_ID_LIST").orEmpty()
                    answer.putStringArrayList("DETAILS_LIST", ArrayList(ids.mapNotNull { products[it] }.filter { it.getString("type") == type }.map { it.toString() }))
                }
                8 -> { // buy intent: the purchase sheet for the product
                    val id = data.readString()!!
                    if (!products.containsKey(id)) {
                        answer.putInt("RESPONSE_CODE", 4)
                    } else {
                        // The sheet's intent names an activity that is never started; instead of
                        // the store's own screen, the answer comes from purchaseSheet, posted to
                        // the main looper.
                        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, Intent().setClassName(VENDING, "$VENDING.PurchaseSheet"), PendingIntent.FLAG_IMMUTABLE))
                        Handler(Looper.getMainLooper()).post { purchaseSheet(id) }
                    }
                }
                11 -> { // owned purchases of one type
                    val type = data.readString()
                    // Every matching purchase comes back in one answer with no continuation token,
                    // where the real service may page a long list.
                    val owned = held.filter { products[it.value.getString("productId")]?.getString("type") == type }
                    answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(owned.values.map { it.getString("productId") }))
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(owned.values.map { it.toString() }))
                    answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(owned.keys))
                }
                else -> { // acknowledge
                    val token = data.readString()
                    val purchase = held.values.firstOrNull { it.getString("purchaseToken") == token }
                    purchase?.put("acknowledged", true)
                    if (purchase == null) answer.putInt("RESPONSE_CODE", 8)
                }
            }
            if (!answer.containsKey("RESPONSE_CODE")) answer.putInt("RESPONSE_CODE", 0)
            reply!!.writeNoException()
            reply.writeInt(1)
            answer.writeToParcel(reply, 0)
            return true
        }

        /**
         * The device's part: the library's ProxyBillingActivity, which it asked to start, runs and opens the
         * sheet; the sheet answers paid only when a test's call said so, else cancelled by the user.
         */
        private fun purchaseSheet(id: String) {
            val start = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ProxyBillingActivity::class.java.name }
            val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, start).setup().get()
            val result = Intent().putExtra("RESPONSE_CODE", 1).putExtra("DEBUG_MESSAGE", "User canceled")
            if (payNext) {
                payNext = false
                val (signature, purchase) = buy(id)
                result.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", signature)
            }
            shadowOf(proxy).callOnActivityResult(100, if (result.getIntExtra("RESPONSE_CODE", 1) == 0) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
            purchaseFlows += id
        }
    }
}
