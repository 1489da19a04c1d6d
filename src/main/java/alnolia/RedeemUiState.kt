package alnolia

import app.obrevik.vpn.domain.model.ReferralInfo

/**
 * State of the redeem screen: the subscription-code card, the coupon / referral-code sheet (each
 * with its code, progress, result message and inline error resource), and the user's own
 * referral code.
 */
data class RedeemUiState(
    val subscriptionCode: String = "",
    val isApplyingSubscriptionCode: Boolean = false,
    val subscriptionError: Int? = null,
    val subscriptionErrorMessage: String? = null,
    val isSubscriptionSuccess: Boolean = false,
    val subscriptionSuccessMessage: String? = null,
    val couponCode: String = "",
    val isApplyingCoupon: Boolean = false,
    val couponError: Int? = null,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false,
    val successMessage: String? = null,
    val referral: ReferralInfo? = null,
    val isReferralLoading: Boolean = false,
)
