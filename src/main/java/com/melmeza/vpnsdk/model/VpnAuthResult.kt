/*
 * Bundles credentials, a server list, payment-page data, expiry, user and notice values into one
 * data class with read-only properties, value-based equality and copy.
 */
package com.melmeza.vpnsdk.model

/**
 * All properties are nullable except isTrialActive, isLoyalUser, noticeType and
 * enableResellerBannerFromAdmin; only enableResellerBannerFromAdmin has a default (false), so only
 * it can be omitted when constructing.
 */
data class VpnAuthResult(
    val vpnUser: String?,
    val vpnPassword: String?,
    val serverList: List<VpnServer>?,
    val inAppPaymentPageData: InAppPaymentPageData?,
    val afterActivateFirstLoginAt: String?,
    val freeUserSeeAdsAfterLoginDays: Int?,
    val expireInDays: Int?,
    val validityDate: String?,
    val userExternalId: String?,
    val lastLoginCountry: String?,
    val expiredAt: String?,
    val userType: String?,
    val isTrialActive: Boolean,
    val userStatus: String?,
    val isLoyalUser: Int,
    val noticeType: Int,
    val lockServersId: String?,
    val startAfterNotice: Int?,
    val endAfterNotice: Int?,
    val noticeText: String?,
    val enableResellerBannerFromAdmin: Boolean = false
)
