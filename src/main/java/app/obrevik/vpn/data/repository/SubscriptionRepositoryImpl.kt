/*
 * Fetches subscription details from the SDK and maps them into AppSubscriptionData. Both SDK error
 * results and thrown exceptions reach callers as a failed Result rather than as an exception.
 */
package app.obrevik.vpn.data.repository

import app.obrevik.vpn.domain.model.AppSubscriptionData
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.SubscriptionDetailsResult

class SubscriptionRepositoryImpl : SubscriptionRepository {

    override suspend fun getSubscriptionDetails(): Result<AppSubscriptionData> {
        return try {
            when (val result = MelmezaSDK.getSubscriptionDetails()) {
                is SubscriptionDetailsResult.Success -> {
                    val details = result.data
                    // Empty date strings become null. A missing ratePlan or subscription falls
                    // back to defaults: empty planName, price and cancelUrl, ratePlanDetailId 0,
                    // savePercentage "0" and isSubscriptionActive false.
                    Result.success(
                        AppSubscriptionData(
                            username = details.username,
                            status = details.status,
                            subscriptionStatus = details.subscriptionStatus,
                            userType = details.userType,
                            userTypeLabel = details.userTypeLabel,
                            validityDate = details.validityDate.ifEmpty { null },
                            activateAt = details.activateAt.ifEmpty { null },
                            noOfDays = details.noOfDays,
                            planName = details.ratePlan?.planName.orEmpty(),
                            price = details.ratePlan?.price.orEmpty(),
                            ratePlanDetailId = details.ratePlan?.ratePlanDetailId ?: 0,
                            savePercentage = details.subscription?.savePercentage ?: "0",
                            cancelUrl = details.subscription?.cancelUrl.orEmpty(),
                            isSubscriptionActive = details.subscription?.isActive ?: false
                        )
                    )
                }
                is SubscriptionDetailsResult.Error -> {
                    // The SDK's error message becomes the message of a plain Exception.
                    Result.failure(Exception(result.message))
                }
            }
        } catch (e: Exception) {
            // Anything thrown by the SDK call or by the mapping is returned as a failure instead
            // of propagating.
            Result.failure(e)
        }
    }
}
