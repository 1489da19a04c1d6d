/*
 * Submits a subscription code to the SDK and maps the success flag and message onto a
 * SubscriptionCodeResult. It rejects blank input first and logs each SDK outcome at debug level.
 */
package app.obrevik.vpn.domain.usecases

import app.obrevik.vpn.domain.model.SubscriptionCodeResult
import com.melmeza.vpnsdk.MelmezaSDK

class SubscriptionCodeUseCase {
    suspend fun submitSubscriptionCode(subscriptionCode: String): SubscriptionCodeResult {
        // An empty or whitespace-only code, such as "  ", returns an error without reaching the
        // SDK.
        if (subscriptionCode.isBlank()) {
            return SubscriptionCodeResult.Error("Please enter a code")
        }
        val result = MelmezaSDK.submitSubscriptionCode(subscriptionCode)
        return if (result.success) {
            android.util.Log.d("SubscriptionCodeUseCase", "Code subscribe successfully: ${result.message}")
            SubscriptionCodeResult.Success(result.message)
        } else {
            android.util.Log.d("SubscriptionCodeUseCase", "Error redeeming code: ${result.message}")
            SubscriptionCodeResult.Error(result.message)
        }
    }
}
