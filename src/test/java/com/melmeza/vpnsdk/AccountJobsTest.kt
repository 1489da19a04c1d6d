/*
 * Checks the SDK's account calls: linking a TV and listing devices, redeeming a voucher, reading
 * and redeeming referral codes, and verifying a store payment. Each test logs a user in through
 * BackendTestSupport and seeds whatever the call needs straight into BackendStandIn. It then calls
 * the suspend API under runBlocking and asserts on the SDK's typed result or on BackendStandIn's
 * own records.
 */
package com.melmeza.vpnsdk

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.model.DeviceListResult
import com.melmeza.vpnsdk.model.PurchaseHistoryResult
import com.melmeza.vpnsdk.model.ReferInfoResult
import com.melmeza.vpnsdk.model.SubscriptionDetailsResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class AccountJobsTest {
    @Test
    fun deviceListAndLinkTv() {
        BackendTestSupport.loggedIn("erin@example.com", "pw12345")
        val linked = runBlocking { MelmezaSDK.authenticateDeviceLink("TVCODE42") }
        assertTrue(linked.message, linked.success)
        val devices = runBlocking { MelmezaSDK.fetchDeviceList() } as DeviceListResult.Success
        val android = devices.deviceGroups.single { it.platform == "Android" }
        // There are two devices: the one BackendStandIn records at login and the tv-TVCODE42 entry
        // it adds when the link succeeds.
        assertEquals(2, android.devices.size)
        assertTrue(android.devices.any { it.id == "tv-TVCODE42" })
    }

    @Test
    fun membershipAndVoucher() {
        // A free user (type 3) with 0 days has an expiry of now. When the voucher is redeemed that
        // expiry is already past, so extend counts the 30 days from the moment of redemption.
        BackendTestSupport.loggedIn("fay@example.com", "pw12345", type = "3", days = 0)
        BackendStandIn.addVoucher("GIFT30", 30)
        val before = runBlocking { MelmezaSDK.getSubscriptionDetails() } as SubscriptionDetailsResult.Success
        assertEquals("Free", before.data.userTypeLabel)

        val redeemed = runBlocking { MelmezaSDK.submitSubscriptionCode("GIFT30") }
        assertTrue(redeemed.message, redeemed.success)
        val again = runBlocking { MelmezaSDK.submitSubscriptionCode("GIFT30") }
        // A voucher keeps its first user in usedBy, so any second redemption is refused, even by
        // the same user.
        assertFalse(again.success)

        val after = runBlocking { MelmezaSDK.getSubscriptionDetails() } as SubscriptionDetailsResult.Success
        // extend turns a type-3 user into type 2, which the subscription answer labels Premium;
        // remainingDays rounds up to whole days, giving 30.
        assertEquals("Premium", after.data.userTypeLabel)
        assertEquals(30, after.data.noOfDays)
    }

    @Test
    fun referralInfoAndRedeem() {
        val friend = BackendTestSupport.loggedIn("gus@example.com", "pw12345")
        val mine = runBlocking { MelmezaSDK.getReferInfo() } as ReferInfoResult.Success
        assertEquals(friend.referralCode, mine.referralCode)

        val owner = BackendStandIn.addUser("hal@example.com", "pw12345", days = 1)
        // Redeeming one's own referral code is refused, and the owner gains nothing.
        assertFalse(runBlocking { MelmezaSDK.redeemRefer(friend.referralCode) }.success)
        val redeemed = runBlocking { MelmezaSDK.redeemRefer(owner.referralCode) }
        assertTrue(redeemed.message, redeemed.success)
        // hal starts with 1 day. extend adds 7 days to that still-future expiry, and remainingDays
        // rounds the result up to 8.
        assertEquals(8, owner.remainingDays())
    }

    @Test
    fun paymentAndPaymentHistory() {
        BackendTestSupport.loggedIn("ivy@example.com", "pw12345", type = "3", days = 0)
        // GPA.0000 was never added to storePurchases, and the test expects the payment to be
        // refused.
        val unknown = runBlocking { MelmezaSDK.processPayment("GPA.0000", "9.99", "3", "ivy@example.com", "player-1") }
        assertFalse(unknown.success)

        // 9.99 is below the 50.0 threshold, so 30 days are added rather than 365; type "3" makes
        // the recorded gateway Google Play.
        BackendStandIn.addStorePurchase("GPA.1234", "9.99")
        val paid = runBlocking { MelmezaSDK.processPayment("GPA.1234", "9.99", "3", "ivy@example.com", "player-1") }
        assertTrue(paid.message, paid.success)

        val history = runBlocking { MelmezaSDK.getPurchaseHistory() } as PurchaseHistoryResult.Success
        val purchase = history.purchases.single()
        assertEquals("GPA.1234", purchase.transactionId)
        assertEquals("9.99", purchase.amount)
        assertEquals("Google Play", purchase.paymentType)
    }
}
