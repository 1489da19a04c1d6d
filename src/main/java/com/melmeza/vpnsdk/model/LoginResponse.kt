/*
 * Holds the JSON body of a login reply as Gson turns it into a Kotlin object, with each property
 * bound to its JSON key by @SerializedName rather than by its own name. Nested data comes through
 * the same parse, since ipBundle becomes a list of Server objects and inAppPaymentPageData becomes
 * its own object. Almost every property is nullable, so a key missing from the reply can show up
 * as null.
 */
package com.melmeza.vpnsdk.model

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their keys, such as shouldShowResellerPurchaseDialog for
 * premium_purchase_alert and isTrialActive for is_trial_user. Renaming a property is safe because
 * the annotation fixes the key, but editing a key changes which JSON field fills it. Flags like
 * showBanner and isLoyalUser are Int, and dates and freeMinutes are String, so they parse as sent.
 */
data class LoginResponse(
    @SerializedName("status_code")
    val statuesCode: Int?,
    @SerializedName("response_code")
    val responseCode: Int?,
    @SerializedName("is_required_email_verified")
    val isRequiredEmailVerified: Boolean?,
    @SerializedName("premium_purchase_alert")
    val shouldShowResellerPurchaseDialog: Boolean?,
    @SerializedName("vpn_user")
    val vpnUser: String?,
    @SerializedName("vpn_password")
    val vpnPassword: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("ip_bundle")
    val ipBundle: List<Server>?,
    @SerializedName("expire_in_days")
    val expireInDays: Int?,
    @SerializedName("validity_date")
    val validityDate: String?,
    @SerializedName("external_id")
    val userExternalId: String?,
    @SerializedName("last_login_country")
    val lastLoginCountry: String?,
    @SerializedName("after_activate_first_login_at")
    val afterActivateFirstLoginAt: String?,
    @SerializedName("free_user_see_ads_after_login_days")
    val freeUserSeeAdsAfterLoginDays: Int?,
    @SerializedName("expired_at")
    val expiredAt: String?,
    @SerializedName("user_type")
    val userType: String?,
    @SerializedName("is_trial_user")
    val isTrialActive: Boolean?,
    @SerializedName("rate_plan_detail_id")
    val ratePlanDetailId: Int?,
    @SerializedName("show_banner")
    val showBanner: Int?,
    @SerializedName("show_full_screen")
    val showFullScreen: Int?,
    @SerializedName("user_status")
    val userStatus: String?,
    @SerializedName("server_ip")
    val serverIp: String?,
    @SerializedName("server_ip_du")
    val serverIpDu: String?,
    @SerializedName("free_minutes")
    val freeMinutes: String?,
    @SerializedName("contact_email")
    val contactEmail: String?,
    @SerializedName("lock_servers_id")
    val lockServersId: String?,
    @SerializedName("google_purchase_token")
    val googlePurchaseToken: String?,
    @SerializedName("has_inapp_purchase")
    val hasInAppPurchase: Boolean?,
    @SerializedName("in_app_payment_page_data")
    val inAppPaymentPageData: InAppPaymentPageData,
    @SerializedName("is_loyal_user")
    val isLoyalUser: Int?,
    @SerializedName("notice_type")
    val noticeType: Int?,
    @SerializedName("notice")
    val noticeText: String?,
    @SerializedName("start_after")
    val startAfterNotice: Int?,
    @SerializedName("end_after")
    val endAfterNotice: Int?,
    @SerializedName("allow_referrence_feature")
    val allowReferenceFeature: Boolean?,
)
