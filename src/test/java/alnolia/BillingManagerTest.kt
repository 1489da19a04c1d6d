package alnolia

import androidx.activity.ComponentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.domain.model.StaticSkuIds
import app.obrevik.vpn.testing.BackendTestSupport
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class BillingManagerTest {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    private fun purchase(state: Int, signature: String) = Purchase(
        """{"orderId":"GPA.1234","packageName":"app.obrevik.vpn","productId":"yearly","purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"token-$signature","acknowledged":true}""",
        signature,
    )

    @Test
    fun pendingPurchaseIsRefusedAndNothingIsStaged() {
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("PurchasePending", false)
        val errors = ArrayList<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val billing = BillingManager(activity, StaticSkuIds(listOf("yearly"), emptyList()), {}, { error("not bought") }, { errors += it }, {}, {})
        billing.onPurchasesUpdated(ok, mutableListOf(purchase(4, "sig-pending")))
        assertEquals(listOf("Your payment is pending. Your plan will activate as soon as it is confirmed."), errors)
        assertFalse(MMKV.mmkvWithID("PREFS_PRIVATE").decodeBool("PurchasePending"))
    }

    @Test
    fun boughtPurchaseIsStagedAndResumeConfirmsItWithTheBackend() {
        BackendTestSupport.loggedIn("buyer@example.com", "pw12345", type = "3", days = 0)
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("pushToken", "push-1")
        // The test's own purchase: Play's record of it, which the backend verifies against
        BackendStandIn.addStorePurchase("sig-bought", "59.99")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bought = ArrayList<Purchase>()
        val billing = BillingManager(activity, StaticSkuIds(listOf("yearly"), emptyList()), {}, { bought += it }, { error(it) }, {}, {})
        billing.onPurchasesUpdated(ok, mutableListOf(purchase(0, "sig-bought")))
        assertEquals(1, bought.size)
        assertTrue(MMKV.mmkvWithID("PREFS_PRIVATE").decodeBool("PurchasePending"))

        // MainActivity.onResume: the staged purchase is completed (payment endpoint, then a login refresh)
        ViewModelFactory().create(PurchaseSyncViewModel::class.java).syncPendingPurchase()
        val deadline = System.currentTimeMillis() + 15_000
        while ((MMKV.mmkvWithID("PREFS_PRIVATE").decodeBool("PurchasePending") || MelmezaSDK.localStorage.userType != "4") &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertFalse(MMKV.mmkvWithID("PREFS_PRIVATE").decodeBool("PurchasePending"))
        assertTrue(BackendStandIn.requests.contains("POST /payment"))
        assertEquals("4", MelmezaSDK.localStorage.userType)
    }
}
