/*
 * Maps MelmezaSDK's referral lookup to a ReferralInfo, or to null when the SDK reports an error.
 */
package app.obrevik.vpn.domain.usecases

import app.obrevik.vpn.domain.model.ReferralInfo
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.ReferInfoResult

class GetReferralInfoUseCase {
    suspend operator fun invoke(): ReferralInfo? {
        // Only a Success result builds a ReferralInfo, pairing its referral code with two
        // arguments fixed at 3 and 1.
        return when (val result = MelmezaSDK.getReferInfo()) {
            is ReferInfoResult.Success -> ReferralInfo(
                result.referralCode,
                3,
                1
            )
            is ReferInfoResult.Error -> null
        }
    }
}
