/*
 * Support pieces for the paywall: plan card data, default typography, a network check, an
 * SSLCommerz listener adapter and the post-purchase step. PurchaseHandler reads the staged
 * transaction id, price and contact email from MMKV and passes them to the view model's
 * processPayment. Without credentials, it instead runs onPaymentSuccess on the UI thread.
 */
package alnolia

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.compose.material3.Typography
import app.obrevik.vpn.presentation.screens.paywall.PaywallViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener

/** One plan card of the premium / loyal paywall. */
data class PlanInfo(
    val name: String,
    val subTitle: String,
    val price: String,
    val highlightedText: String,
    val showHighlight: Boolean,
    val isHighlighted: Boolean,
    val isBestValue: Boolean,
    val skuId: String,
)

/** The text styles of the paywall. */
val PaywallTypography = Typography()

/** Whether the device has a network with internet access now; the paywall shows an offline notice without one. */
object VpnStatus {
    fun isConnected(): Boolean {
        // With no app context the check answers true, treating the device as online.
        val context = AppContext.context ?: return true
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }
}

/**
 * SSLCommerz's answer to a card payment: success hands on the transaction id and amount, a failure
 * or a rejected merchant its message.
 */
class SslPaymentListener(
    private val onSuccess: (String, String) -> Unit,
    private val onFailure: (String) -> Unit,
) : SSLCTransactionResponseListener {
    /**
     * Success forwards tranId and currencyAmount as strings, in that order. Failures and
     * merchant-validation errors share onFailure, so the caller cannot tell them apart.
     */
    override fun transactionSuccess(transactionInfoModel: SSLCTransactionInfoModel) {
        onSuccess(transactionInfoModel.tranId, transactionInfoModel.currencyAmount)
    }

    override fun transactionFail(message: String) {
        onFailure(message)
    }

    override fun merchantValidationError(message: String) {
        onFailure(message)
    }
}

/**
 * A Google Play purchase the paywall's BillingManager has acknowledged and staged in MMKV: with an
 * account it goes to the backend now (the view model reports success or the error); without one it
 * stays staged for the sign-in that follows.
 */
object PurchaseHandler {
    fun onPurchaseCompleted(
        activity: Activity,
        hasCredentials: Boolean,
        viewModel: PaywallViewModel,
        userDefaults: UserDefaults,
        onPaymentSuccess: () -> Unit,
    ) {
        if (hasCredentials) {
            val store = userDefaults.mmkv
            // A missing MMKV store or missing keys become empty strings rather than null.
            viewModel.processPayment(
                PaywallPurchase(store?.decodeString("transaction_id").orEmpty(), store?.decodeString("price").orEmpty()),
                store?.decodeString("contactEmail").orEmpty(),
            )
        } else {
            // Posted to the UI thread so onPaymentSuccess can touch views or navigation whatever
            // thread calls this.
            activity.runOnUiThread { onPaymentSuccess() }
        }
    }
}
