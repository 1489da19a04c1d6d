/*
 * Gives the SDK one object for its persisted settings and user data by backing every
 * MelmezaStorageConfig member with calls on a single lazily created UserDefaults. Nothing is
 * cached in this class: each getter reads UserDefaults when accessed, and each setter writes
 * through at once. Most members are direct pass-throughs. The exceptions are favoriteProtocol,
 * which translates between ProtocolType and stored integer codes; favoriteServerList, which is
 * scoped to the current user name and type; and the three policy URLs, which pick a UAE or general
 * variant on each read.
 */
package com.melmeza.vpnsdk

import androidx.annotation.Keep
import com.melmeza.vpnsdk.model.SplitTunnelPackage
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.CountryUtils

@Keep
class MelmezaStorage : MelmezaStorageConfig {

    // Property to hold the userDefaults object
    private val userDefaults: UserDefaults by lazy {
        UserDefaults()
    }

    /*******************************************
    **      check is dark web enable          **
    *******************************************/
    override var isShowDarkWeb: Boolean
        get() = userDefaults.isShowDarkWeb()
        set(value) {
            userDefaults.setShowDarkWeb(value)
        }


    /*******************************************
    **        check is show interstitial      **
    *******************************************/
    override var isShowInterstitialAds: Boolean
        get() = userDefaults.isShowInterstitialAds()
        set(value) {
            userDefaults.setShowInterstitialAds(value)
        }


    /*******************************************
    **        user type                       **
    *******************************************/
    override val userType: String
        get() = userDefaults.getUserType()

    /*******************************************
    **        Free Trial                      **
    *******************************************/
    override val isTrialUser: Boolean
        get() = userDefaults.isTrialUser()

    /*******************************************
    **      Subscription Note                 **
    *******************************************/
    override val subscriptionNote: String
        get() = userDefaults.getSubscriptionNote()

    /********************************************
    **      user logged in / logged out         **
    ********************************************/

    override val isLoggedIn: Boolean
        get() = userDefaults.isLoggedIn()

    /**
     * Only the logged-in flag is written here. This method does not touch userName, userType, the
     * favorites or any other stored value, so isLoggedIn turns false while those getters keep
     * returning whatever UserDefaults holds.
     */
    override fun logout() {
        userDefaults.setLoggedIn(false)
    }

    /**************************************************
    **      check whether Google sign-in is bypassed  **
    ***************************************************/
    override fun getIsBypassGoogleSignIn(): Boolean {
        // Read-only in this class, since no setter for the bypass flag exists here or in
        // MelmezaStorageConfig.
        return userDefaults.getIsBypassGoogleSignIn()
    }

    /**************************************************
     **         get user name                        **
     ***************************************************/
    override val userName: String
        get() = userDefaults.getUserName()

    /*******************************************************
    **      get user status                                **
    ********************************************************/
    override val userStatus: String
        get() = userDefaults.getUserStatus()


    /**
     * The ID is passed to UserDefaults as given; nothing here checks it against any server list,
     * so an empty or stale ID is stored unchanged.
     */
    override var selectedServerID: String
        get() = userDefaults.getSelectedServerID()
        set(value) {
            userDefaults.setSelectedServerID(value)
        }

    /**
     * The allowed and disallowed split-tunnel lists go through separate UserDefaults calls, and
     * nothing here stops one package from appearing in both.
     */
    override val vpnAllowedPackageList: ArrayList<SplitTunnelPackage>
        get() = userDefaults.getAllowedPackageList()

    /**
     * null is accepted and passed on to UserDefaults as is, even though the matching getter is
     * declared non-null; what a null list stores is decided by setAllowedPackageList.
     */
    override fun setVpnAllowedPackageList(list: ArrayList<SplitTunnelPackage>?) {
        userDefaults.setAllowedPackageList(list)
    }

    override val vpnDisallowedPackageList: ArrayList<SplitTunnelPackage>
        get() = userDefaults.getDisAllowedPackageList()

    /**
     * Same contract as setVpnAllowedPackageList, applied to the disallowed list.
     */
    override fun setVpnDisallowedPackageList(list: ArrayList<SplitTunnelPackage>?) {
        userDefaults.setDisAllowedPackageList(list)
    }

    /**
     * Both get and set look up the user name and user type at the moment of the call and pass them
     * to UserDefaults with the list, so the list in play follows whoever is current. Example: a
     * list set while the name is A and the type is X is written with A and X. After the name
     * becomes B, the getter asks UserDefaults for B and X instead.
     */
    override var favoriteServerList : ArrayList<VpnServer>?
        get() = userDefaults.getFavouriteList(userDefaults.getUserName(), userDefaults.getUserType())
        set(value) {
            userDefaults.setFavouriteList(value, userDefaults.getUserName(), userDefaults.getUserType())
        }


    // Stored protocol codes; types without a code are stored as 0
    override var favoriteProtocol: MelmezaSDK.ProtocolType
        get()
        {
            // Decoding accepts more codes than encoding writes. Codes 2 and 4 also decode to
            // OpenConnect and OpenVPN, while 5 to 7, negatives and anything above 13 fall to
            // UNKNOWN. Example: a stored 2 reads as OpenConnect, and assigning that value back
            // stores 1, so one read and write turns 2 into 1.
            return when (userDefaults.getProtocolType())
            {
                0 -> MelmezaSDK.ProtocolType.ALL
                1, 2 -> MelmezaSDK.ProtocolType.OpenConnect
                3, 4 -> MelmezaSDK.ProtocolType.OpenVPN
                8 -> MelmezaSDK.ProtocolType.VLESS_Reality
                9 -> MelmezaSDK.ProtocolType.VMess
                10 -> MelmezaSDK.ProtocolType.Trojan
                11 -> MelmezaSDK.ProtocolType.Hysteria_v2
                12 -> MelmezaSDK.ProtocolType.Shadowsocks
                13 -> MelmezaSDK.ProtocolType.WireGuard
                else ->
                    MelmezaSDK.ProtocolType.UNKNOWN
            }
        }
        set(value)
        {
            // ALL and UNKNOWN have no branch here, so both become 0, and 0 decodes to ALL;
            // assigning UNKNOWN and reading it back therefore yields ALL. A protocol given a code
            // here also needs a branch in the getter, or it reads back as UNKNOWN.
            val protocolTypeInDefaults : Int = when (value)
            {
                MelmezaSDK.ProtocolType.OpenConnect -> 1
                MelmezaSDK.ProtocolType.OpenVPN -> 3
                MelmezaSDK.ProtocolType.WireGuard -> 13
                MelmezaSDK.ProtocolType.Shadowsocks -> 12
                MelmezaSDK.ProtocolType.VLESS_Reality -> 8
                MelmezaSDK.ProtocolType.VMess -> 9
                MelmezaSDK.ProtocolType.Trojan -> 10
                MelmezaSDK.ProtocolType.Hysteria_v2 -> 11
                else -> {
                    0
                }
            }
            userDefaults.setProtocolType(protocolTypeInDefaults)
        }


    /*********************************************
    **     notification - Disable / Enable       **
    **********************************************/
    override fun shouldNotificationDisable(): Boolean {
        return userDefaults.shouldNotificationDisable()
    }

    override fun setNotificationDisable(value: Boolean) {
        userDefaults.setNotificationDisable(value)
    }

    /********************************************
    **      purchase Alert - Disable / Enable   **
    *********************************************/
    override fun shouldShowBannerToReseller(): Boolean {
        // The reseller banner flag can only be read through this class; MelmezaStorageConfig
        // declares no setter for it.
        return userDefaults.isBannerToReseller()
    }

    override fun shouldShowPurchaseAlert(): Boolean {
        return userDefaults.shouldShowPurchaseAlert()
    }

    override fun setShouldshowPurchaseAlert(value: Boolean) {
        userDefaults.setShouldshowPurchaseAlert(value)
    }

    /********************************************
    **       Sign up in UAE - enable / disable  **
    *********************************************/
    override var isEnableSignUpInUAE: Boolean
        get() = userDefaults.isEnableSignUpInUAE()
        set(value) {
            userDefaults.setEnableSignUpInUAE(value)
        }


    /********************************************
    **       Crash Reporting - enable / disable **
    *********************************************/
    override var isCrashReportingEnable: Boolean
        get() =  userDefaults.isCrashReportingEnable()
        set(value) {
            userDefaults.setCrashReportingEnable(value)
        }


    /****************************************************************
    **    check if default configuration initiated                  **
    ****************************************************************/

    internal val isDefaultConfigInitiated: Boolean
        get() = userDefaults.isDefaultConfigInitiated()


    /****************************************************************
    **      check if in-app purchase enables for that user           **
    ****************************************************************/
    override val isInAppPurchaseEnabled: Boolean
        get() = userDefaults.isInAppPurchaseEnabled()

    /*********************************************
    **    support phone number                   **
    **********************************************/
    override val supportPhone: String
        get() = userDefaults.getWpnumber()

    /********************************************
    **       privacy policy url                 **
    *********************************************/
    override val privacyPolicyUrl: String
        get() =
            if (CountryUtils.isInUAE()) {
                // CountryUtils.isInUAE() runs on every read, so the stored URL that comes back can
                // differ from one access to the next. A caller that keeps the string keeps
                // whichever variant was chosen when it read.
                userDefaults.getPrivacyPolicyURLUae()
            } else {
                userDefaults.getPrivacyPolicyURL()
            }

    /*******************************************
    **      first active login date           **
    *******************************************/
    override val firstActiveLoginDate: String
        get() = userDefaults.getFirstActiveLoginDate()

    /*******************************************
    **  Home Screen, Slider Button title text **
    *******************************************/
    override val homeSliderButtonText: String
        get() = userDefaults.getHomeSliderButtonText()

    /*******************************************
    **     premium subscription feature        **
    *******************************************/
    override val premiumSubscriptionFeature: String
        get() = userDefaults.getPackageFeatures()

    /*******************************************
    **     loyal subscription feature          **
    *******************************************/
    override val loyalSubscriptionFeature: String
        get() = userDefaults.getLoyalFeatures()

    /**************************************************
    **   in-app subscription content url              **
    ***************************************************/
    override val inAppSubscriptionContentUrl: String
        get() = userDefaults.getInAppSubscriptionContentUrl()

    /**************************************************
    **    offer content url                           **
    ***************************************************/
    override val offerContentUrl: String
        get() = userDefaults.getOfferContentUrl()

    /*********************************************
    **    allowed ad Time Zones                  **
    **********************************************/
    override val allowedAdTimeZones: String
        get() = userDefaults.getAllowedAdTimeZones()


    /*********************************************
    **    purchase for friend url                **
    **********************************************/
    override val purchaseForFriendUrl: String
        get() = userDefaults.getPurchaseForFriendUrl()

    /*********************************************
    **    Beta version                           **
    **********************************************/
    override val betaVersionCode: String
        get() = userDefaults.getBetaVersionCode()

    /*********************************************
    ** skus: get skuIds                          **
    **********************************************/
    override val skuIDs: String
        get() = userDefaults.getSkuIDs()

    /*********************************************
    **  ssl payment - enabled / disabled         **
    **********************************************/
    override val sslPaymentEnabled: Boolean
        get() = userDefaults.getSslPaymentEnabled()

    /*********************************************
    **    Refund Policy url                      **
    **********************************************/
    override val refundPolicyUrl: String
        get() =
            if (CountryUtils.isInUAE()) {
                // Chosen on each read with the same UAE check as privacyPolicyUrl, from a separate
                // pair of stored refund URLs.
                userDefaults.getRefundPolicyURLUae()
            } else {
                userDefaults.getRefundPolicyURL()
            }


    /*********************************************
    **    Term of Service url                    **
    **********************************************/
    override val termOfServiceUrl: String
        get() =
            if (CountryUtils.isInUAE()) {
                // Same per-read UAE choice, between the two stored terms-of-service URLs.
                userDefaults.getTermOfServiceURLUae()
            } else {
                userDefaults.getTermOfServiceURL()
            }

    /*********************************************
    **    sing-box connection mode               **
    **********************************************/
    override var singBoxConnectionMode: String
        get() = userDefaults.getSingBoxConnectionMode()
        set(value) {
            // Any string is accepted and passed on; nothing here checks the mode against a known
            // set.
            userDefaults.setSingBoxConnectionMode(value)
        }

}
