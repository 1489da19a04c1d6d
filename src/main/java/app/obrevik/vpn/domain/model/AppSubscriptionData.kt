/*
 * Holds one user's subscription details: status codes with their labels, plan, price and savings
 * text, nullable validity and activation dates, and an active flag.
 */
package app.obrevik.vpn.domain.model

data class AppSubscriptionData(
    val username: String,
    val status: Int,
    val subscriptionStatus: String,
    val userType: Int,
    val userTypeLabel: String,
    val validityDate: String?,
    val activateAt: String?,
    val noOfDays: Int,
    val planName: String,
    val price: String,
    val ratePlanDetailId: Int,
    val savePercentage: String,
    val cancelUrl: String,
    val isSubscriptionActive: Boolean
)
