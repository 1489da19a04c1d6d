/*
 * Checks that BillingManager refuses a pending purchase. It must report the waiting message
 * through its error callback and leave the PurchasePending flag in MMKV false.
 */
package alnolia

import androidx.activity.ComponentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.domain.model.StaticSkuIds
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class BillingManagerTest {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /**
     * Builds a Purchase from raw JSON and a signature. state fills purchaseState, and the
     * signature also makes the purchaseToken distinct; 4 is the state this test uses for a pending
     * purchase.
     */
    private fun purchase(state: Int, signature: String) = Purchase(
        """{"orderId":"GPA.1234","packageName":"app.obrevik.vpn","productId":"yearly","purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"token-$signature","acknowledged":true}""",
        signature,
    )

    @Test
    fun pendingPurchaseIsRefusedAndNothingIsStaged() {
        // Starting from false lets the last assertion show that the purchase did not set the flag.
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("PurchasePending", false)
        val errors = ArrayList<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The callback passed fourth throws, so any call to it fails the test; the fifth collects
        // the error messages checked below.
        val billing = BillingManager(activity, StaticSkuIds(listOf("yearly"), emptyList()), {}, { error("not bought") }, { errors += it }, {}, {})
        billing.onPurchasesUpdated(ok, mutableListOf(purchase(4, "sig-pending")))
        assertEquals(listOf("Your payment is pending. Your plan will activate as soon as it is confirmed."), errors)
        assertFalse(MMKV.mmkvWithID("PREFS_PRIVATE").decodeBool("PurchasePending"))
    }
}
