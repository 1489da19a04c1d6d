/*
 * Handles a completed billing purchase when run. If the SDK's local storage reports a logged-in
 * user, or this is a restore, the purchase signature and JSON go into a PurchaseReceipt that the
 * paywall view model verifies together with the stored contact email. Otherwise it calls
 * PurchaseFlags.update with false and runs onSuccess, with no verification.
 */
package alnolia

import android.content.Context
import android.util.Log
import app.obrevik.vpn.presentation.screens.paywall.PaywallViewModel
import com.melmeza.vpnsdk.MelmezaSDK

class PremiumPurchaseRunnable(
    val purchase: BillingPurchase,
    val isRestore: Boolean,
    val viewModel: PaywallViewModel,
    val userDefaults: MmkvStore,
    val context: Context,
    val onSuccess: () -> Unit
) : Runnable {

    override fun run() {
        val purchaseInfo = purchase

        Log.d("PaywallPremiumLoyalScreen", "onPurchaseSuccess: $purchaseInfo")


        if (MelmezaSDK.getLocalStorage().isLoggedIn || isRestore) {
            // An absent store or an absent key both produce an empty email, never null.
            val email = userDefaults.mmkv?.decodeString("contactEmail") ?: ""
            val storeInfo = PurchaseReceipt(
                purchaseInfo.signature,
                purchaseInfo.originalJson,
                purchaseInfo.originalJson
            )
            viewModel.verifyPurchase(storeInfo, email)
        } else {
            Log.d("PaywallPremiumLoyalScreen", "onPurchaseSuccess: $purchaseInfo")

            PurchaseFlags.update(context, false)

            onSuccess.invoke()
        }
    }
}
