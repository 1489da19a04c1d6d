/*
 * Declares the storage contract that MelmezaStorage implements, covering user status, feature
 * flags, split-tunnel lists, favorites, protocol choice and policy URLs. Plain vals are read-only
 * to callers, while vars and set functions are the writable members.
 */
package com.melmeza.vpnsdk

import androidx.annotation.Keep
import com.melmeza.vpnsdk.model.SplitTunnelPackage
import com.melmeza.vpnsdk.model.VpnServer

@Keep
interface MelmezaStorageConfig {
    var isShowDarkWeb: Boolean
    var isShowInterstitialAds: Boolean
    val userType: String
    val isTrialUser: Boolean
    val subscriptionNote: String
    val isLoggedIn: Boolean
    fun logout()
    fun getIsBypassGoogleSignIn(): Boolean
    val userName: String
    val userStatus: String
    var selectedServerID: String
    val vpnAllowedPackageList: ArrayList<SplitTunnelPackage>
    /**
     * A non-null getter with a nullable setter can't be a single Kotlin var, so each package list
     * is a val plus a separate set function.
     */
    fun setVpnAllowedPackageList(list: ArrayList<SplitTunnelPackage>?)
    val vpnDisallowedPackageList: ArrayList<SplitTunnelPackage>
    fun setVpnDisallowedPackageList(list: ArrayList<SplitTunnelPackage>?)
    /**
     * Unlike the package lists, this list is nullable for both reading and writing.
     */
    var favoriteServerList: ArrayList<VpnServer>?
    var favoriteProtocol: MelmezaSDK.ProtocolType
    fun shouldNotificationDisable(): Boolean
    fun setNotificationDisable(value: Boolean)
    fun shouldShowBannerToReseller(): Boolean
    fun shouldShowPurchaseAlert(): Boolean
    fun setShouldshowPurchaseAlert(value: Boolean)
    var isEnableSignUpInUAE: Boolean
    var isCrashReportingEnable: Boolean
    val isInAppPurchaseEnabled: Boolean
    val supportPhone: String
    val privacyPolicyUrl: String
    val firstActiveLoginDate: String
    val homeSliderButtonText: String
    val premiumSubscriptionFeature: String
    val loyalSubscriptionFeature: String
    val inAppSubscriptionContentUrl: String
    val offerContentUrl: String
    val allowedAdTimeZones: String
    val purchaseForFriendUrl: String
    val betaVersionCode: String
    val skuIDs: String
    val sslPaymentEnabled: Boolean
    val refundPolicyUrl: String
    val termOfServiceUrl: String
    var singBoxConnectionMode: String
}
