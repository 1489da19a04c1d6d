/*
 * Exposes a single entry point for VPN connection control and for account, payment and content
 * requests. Connection calls forward to a MelmezaVpnManager that init() creates on first use.
 * Network calls delegate to handler objects, and many of them read the stored username and
 * password from a new UserDefaults each time, plus a device id from HTTPGenerator. Calls must come
 * in order: setOnDefaultConfigInit before login or initFirebase, a Firebase callback set before
 * init, and init before startConnect.
 */
package com.melmeza.vpnsdk

import androidx.annotation.Keep
import com.melmeza.vpnsdk.core.MelmezaVpnManager
import com.melmeza.vpnsdk.listener.FirebaseInitCallBack
import com.melmeza.vpnsdk.listener.MelmezaVpnActivity
import com.melmeza.vpnsdk.model.ConfigInitResult
import com.melmeza.vpnsdk.model.DeviceListResult
import com.melmeza.vpnsdk.model.FaqResult
import com.melmeza.vpnsdk.model.GoogleAuthResult
import com.melmeza.vpnsdk.model.LoginResult
import com.melmeza.vpnsdk.model.PayWallResult
import com.melmeza.vpnsdk.model.PurchaseHistoryResult
import com.melmeza.vpnsdk.model.ReferInfoResult
import com.melmeza.vpnsdk.model.SignUpResult
import com.melmeza.vpnsdk.model.SubscriptionDetailsResult
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.network.handler.AuthResponseManager
import com.melmeza.vpnsdk.network.handler.ContentHandler
import com.melmeza.vpnsdk.network.handler.DarkWebHandler
import com.melmeza.vpnsdk.network.handler.DeviceLinkAuthHandler
import com.melmeza.vpnsdk.network.handler.DeviceListManager
import com.melmeza.vpnsdk.network.handler.ForgotPasswordHandler
import com.melmeza.vpnsdk.network.handler.GenericResponse
import com.melmeza.vpnsdk.network.handler.PaymentHandler
import com.melmeza.vpnsdk.network.handler.PurchaseHistoryHandler
import com.melmeza.vpnsdk.network.handler.ReferRedeemHandler
import com.melmeza.vpnsdk.network.handler.SignUpHandler
import com.melmeza.vpnsdk.network.handler.SubscriptionHandler
import com.melmeza.vpnsdk.network.handler.MelmezaAuthHandlerImpl
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.HTTPGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
object MelmezaSDK {
    /**
     * Null until init() runs. Every forwarding method except startConnect uses a safe call, so
     * before init they do nothing or return null or an empty value instead of throwing.
     */
    private var vpnManager: MelmezaVpnManager? = null
    /**
     * init() counts a non-null value as Firebase being ready. If this is null, initFirebase passes
     * its config check and then silently delivers nothing.
     */
    internal var firebaseInitCallBack: FirebaseInitCallBack? = null
    /**
     * Lets Java callers use MelmezaSDK.member directly instead of going through INSTANCE.
     */
    @JvmStatic
    val localStorage: MelmezaStorageConfig = MelmezaStorage()

    /**
     * Calling init() again reuses the existing manager, but pluginInitialize runs on every call.
     */
    @JvmStatic
    fun init() {
        if (vpnManager == null) vpnManager = MelmezaVpnManager()
        vpnManager?.pluginInitialize()
        // This check comes after the manager is created and initialized. If it throws, vpnManager
        // still exists, so startConnect will work even though init failed.
        if (!isFirebaseInitialized()) throw IllegalArgumentException("Firebase not initialized")
    }

    @JvmStatic
    fun initFirebase(onDefaultConfigInit: Boolean, isFirebaseInit: Boolean) {
        // Throws unless the default config is marked initiated, whatever flags are passed in.
        if (!isDefaultConfigInitialized()) throw IllegalStateException("SDK not initialized. Call  setOnDefaultConfigInit() first.")
        firebaseInitCallBack?.onFirebaseInit(onDefaultConfigInit, isFirebaseInit)
    }

    @JvmStatic
    suspend fun setOnDefaultConfigInit(enable: Boolean): ConfigInitResult {
        // This call itself needs no earlier step; login and initFirebase both depend on the state
        // it reports through isDefaultConfigInitialized.
        return MelmezaAuthHandlerImpl.onDefaultConfigInit(enable)
    }

    /**
     * Only checks that a callback is registered. It does not check the state of Firebase itself.
     */
    private fun isFirebaseInitialized(): Boolean = (firebaseInitCallBack != null)

    /**
     * This cast always holds because localStorage is a val assigned a MelmezaStorage.
     */
    fun isDefaultConfigInitialized(): Boolean = (localStorage as MelmezaStorage).isDefaultConfigInitiated

    @JvmStatic
    suspend fun login(vpnUserName: String, vpnPass: String,email: String ,bundleId : String, oneSignalId : String = "" ): LoginResult  {
        if (!isDefaultConfigInitialized()) throw IllegalStateException("SDK not initialized. Call  setOnDefaultConfigInit() first.")
        return MelmezaAuthHandlerImpl.login(vpnUserName,vpnPass, email,bundleId, oneSignalId)
    }

    /**
     * Unlike login, this skips the default-config check.
     */
    suspend fun verifyGoogleAuthToken(bundleId : String): GoogleAuthResult  {
        return MelmezaAuthHandlerImpl.verifyGoogleToken(bundleId)
    }

    @Volatile
    internal var isVPNConnected: Boolean = false

    @Volatile
    internal var isVPNConnecting: Boolean = false

    @JvmStatic
    fun isVpnConnected() : Boolean {
        return isVPNConnected
    }

    @JvmStatic
    fun isVpnConnecting() : Boolean {
        return isVPNConnecting
    }

    @Keep
    enum class ProtocolType {
        ALL,
        OpenVPN,
        OpenConnect,
        WireGuard,
        Shadowsocks,
        VLESS_Reality,
        VMess,
        Trojan,
        Hysteria_v2,
        UNKNOWN
    }

    @JvmStatic
    fun stopConnect() {
        vpnManager?.disconnect()
    }

    @JvmStatic
    fun startConnect(server: VpnServer) {
        if (vpnManager == null) throw IllegalStateException("SDK not initialized. Call init() first.")
        vpnManager?.connect(server)
    }

    suspend fun getPublicIpSuspended(): String {
        // Returns an empty string when there is no manager, so callers cannot tell this apart from
        // a failed lookup.
        return vpnManager?.getPublicIpSuspend() ?: ""
    }

    fun clearPublicIpCache() {
        vpnManager?.clearPublicIpCache()
    }

    @JvmStatic
    fun onPauseCleanUp() {
        vpnManager?.onPauseCleanUp()
    }

    @JvmStatic
    fun onDestroyCleanUp() {
        vpnManager?.onDestroyCleanUp()
    }

    @JvmStatic
    fun onStopCleanUp() {
        vpnManager?.onStopCleanup()
    }

    @JvmStatic
    fun onAppResumed() {
        vpnManager?.handleAppResumed()
    }

    suspend fun getPayWallContent() : PayWallResult {
        return ContentHandler.getPayWallContent()
    }

    /**
     * Each getter builds its own UserDefaults. The arguments are the URL, username, password and
     * device id, in that order.
     */
    suspend fun getPurchaseHistory() : PurchaseHistoryResult {
        return PurchaseHistoryHandler.getPurchaseHistory(
            UserDefaults().getPurchaseHistoryUrl(),
            UserDefaults().getUserName(),
            UserDefaults().getPassword(),
            HTTPGenerator().getUdId(VpnApplication.get())
        )
    }

    suspend fun sendVerificationMail(email: String, bundleId :String): GenericResponse {
        return SignUpHandler.sendVerificationMail(email,bundleId)
    }

    suspend fun authenticateDeviceLink(deviceName : String): GenericResponse {
        return DeviceLinkAuthHandler.authenticateDeviceLink(deviceName)
    }

    @JvmStatic
    suspend fun register( email: String,  password: String, subCode: String = "", oneSignalId: String ): SignUpResult {
        // Runs the registration on the IO dispatcher. The caller's context resumes once it returns.
        return withContext(Dispatchers.IO) {
        SignUpHandler.register(email, password, subCode, oneSignalId)
        }
    }

    suspend fun getReferInfo(): ReferInfoResult {
        return ReferRedeemHandler.getReferInfo()
    }

    suspend fun redeemRefer(refCode: String): GenericResponse {
        return ReferRedeemHandler.redeemRefer(refCode)
    }

    suspend fun getSubscriptionDetails(): SubscriptionDetailsResult {
        return SubscriptionHandler.getSubscriptionDetails(
            UserDefaults().getUserName(),
            UserDefaults().getPassword()
        )
    }

    suspend fun forgotPassword(bundleId: String): GenericResponse {
        // Sends the stored forgot-password URL, the bundle id and a fixed third value.
        return ForgotPasswordHandler.forgotPassword(
            UserDefaults().getForgotUrl(),
            bundleId,
            "1"
        )
    }

    /**
     * The username comes from storage and only the new password and client id come from the
     * caller.
     */
    suspend fun resetPassword(vpnPass: String, clientId: String): GenericResponse {
        return SubscriptionHandler.resetPassword(
            UserDefaults().getUserName(),
            vpnPass,
            clientId
        )
    }

    suspend fun submitSubscriptionCode(subscriptionCode: String): GenericResponse {
        return SubscriptionHandler.submitSubscriptionCode(subscriptionCode)
    }

    suspend fun checkDarkWebExposure(email: String): GenericResponse {
        return DarkWebHandler.checkDarkWebExposure(
            UserDefaults().getDarkWebUrl(),
            UserDefaults().getUserName(),
            email,
            UserDefaults().getPassword(),
            HTTPGenerator().getUdId(VpnApplication.get())
        )
    }

    suspend fun getFaqContent(): FaqResult {
        return ContentHandler.getFaqContent()
    }

    /**
     * The handler takes expiry and bundleId before cardHolderName, so the arguments are reordered
     * below. isSubModel defaults to false.
     */
    suspend fun processPayment(description: String , tokenNo: String, cardHolderName : String, expiry : String, bundleId: String, isSubModel : Boolean = false): GenericResponse {
        return PaymentHandler.processPayment(
            description,
            tokenNo,
            expiry,
            bundleId,
            cardHolderName,
            isSubModel
        )
    }

    @JvmStatic
    fun setVpnLifecycleListener(listener: MelmezaVpnActivity?) {
        vpnManager?.setLifecycleListener(listener)
    }

    @JvmStatic
    fun getVpnServerList(): List<VpnServer> {
        // Falls back to an empty list when the handler holds no server list, so callers never get
        // null.
        return AuthResponseManager.vpnServerList ?: emptyList()
    }

    @JvmStatic
    fun getConnectedServerIp(): String? {
        // Null before init(), or when the manager has no connected address.
        return vpnManager?.connectedServerIp
    }

    @JvmStatic
    fun getSelectedServer(): VpnServer? {
        // Read straight from AuthResponseManager and may be null if no server has been chosen.
        return AuthResponseManager.selectedPublicServer
    }

    @JvmStatic
    suspend fun fetchDeviceList() : DeviceListResult {
        // Follows the same pattern as getPurchaseHistory: the URL, username, password and device
        // id all come from storage or the application context.
        return DeviceListManager.fetchDeviceList(
            UserDefaults().getDeviceInfoURL(),
            UserDefaults().getUserName(),
            UserDefaults().getPassword(),
            HTTPGenerator().getUdId(VpnApplication.get())
        )
    }
}
