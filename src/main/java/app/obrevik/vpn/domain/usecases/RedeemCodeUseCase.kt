package app.obrevik.vpn.domain.usecases

import app.obrevik.vpn.domain.model.RedeemResult
import com.melmeza.vpnsdk.MelmezaSDK

class RedeemCodeUseCase {

    /**
     * Redeems a referral code and returns the result.
     *
     * @param code The referral code to redeem.
     * @return A [RedeemResult] indicating success or error with a message.
     */
    suspend fun redeemCode(code: String): RedeemResult {
        // Validate the code is not blank
        if (code.isBlank()) {
            // isBlank also catches whitespace-only input such as "   ", so the SDK is never called
            // for it.
            return RedeemResult.Error("Please enter a code")
        }

        // Call the SDK to redeem the code
        val result = MelmezaSDK.redeemRefer(code)

        // The SDK message goes through unchanged in both outcomes, so the UI shows exactly the
        // SDK's text.
        return if (result.success) {
            RedeemResult.Success(result.message)
        } else {
            RedeemResult.Error(result.message)
        }
    }
}
