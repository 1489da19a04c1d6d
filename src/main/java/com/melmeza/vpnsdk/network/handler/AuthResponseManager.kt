/*
 * Turns raw login response text into an AuthProcessResult and keeps the server list in
 * UserDefaults for later reads. processMelmezaResponse parses the JSON with Gson, sorts failures
 * into email verification, reseller purchase or plain error, and only on success stores the
 * response and server bundle before mapping them to a VpnAuthResult. vpnServerList and
 * selectedPublicServer read the stored bundle back, keep the all and android platforms, and
 * convert each Server to a VpnServer, so they see nothing until a list has been stored.
 */
package com.melmeza.vpnsdk.network.handler

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.model.LoginResponse
import com.melmeza.vpnsdk.model.Server
import com.melmeza.vpnsdk.model.VpnAuthResult
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.storage.UserDefaults

internal object AuthResponseManager {
    private val gson = Gson()
    private val userDefaults = UserDefaults()


    /**
     * Null input yields null; otherwise the platform match is exact and case-sensitive and order
     * is kept, so platforms ios, all, android give two servers and no match gives an empty list,
     * not null.
     */
    private fun getPublicServerList(list: List<Server>?): List<VpnServer>? {
        if (list == null) return null
        // Keep only servers meant for every platform or for Android
        val publicServers: MutableList<Server> = ArrayList<Server>()
        for (server in list) {
            if (server.getPlatform() == "all" || server.getPlatform() == "android") {
                publicServers.add(server)
            }
        }

        return publicServers.map { server -> this.toVpnServer(server) }
    }

    /**
     * Missing flags get defaults: trial false, loyal 0, notice type 0. enableResellerBannerFromAdmin is true only
     * when the value is exactly 1.
     */
    private fun toVpnAuthResult(response: LoginResponse): VpnAuthResult {
        return VpnAuthResult(
            vpnUser = response.vpnUser,
            vpnPassword = response.vpnPassword,
            serverList = this.getPublicServerList(response.ipBundle),
            inAppPaymentPageData = response.inAppPaymentPageData,
            afterActivateFirstLoginAt = response.afterActivateFirstLoginAt,
            freeUserSeeAdsAfterLoginDays = response.freeUserSeeAdsAfterLoginDays,
            expireInDays = response.expireInDays,
            validityDate = response.validityDate,
            userExternalId = response.userExternalId,
            lastLoginCountry = response.lastLoginCountry,
            expiredAt = response.expiredAt,
            userType = response.userType,
            isTrialActive = response.isTrialActive ?: false,
            userStatus = response.userStatus,
            isLoyalUser = response.isLoyalUser ?: 0,
            noticeType = response.noticeType ?: 0,
            lockServersId = response.lockServersId,
            startAfterNotice = response.startAfterNotice,
            endAfterNotice = response.endAfterNotice,
            noticeText = response.noticeText,
            enableResellerBannerFromAdmin = response.showBanner == 1
        )
    }

    private fun toVpnServer(server: Server): VpnServer {
        return VpnServer(
            bundleName = server.getBundleName() ?: "",
            ip = server.getIp()?.let { it.substringBeforeLast(':') },
            ipName = server.getIpName() ?: "",
            note = server.getNote(),
            network = server.getNetwork(),
            typeTxt = server.getTypeTxt() ?: "",
            type = server.getType(),
            priority = server.getPriority(),
            countryCode = server.getCountryCode() ?: "",
            vpnServerId = server.getVpnServerId(),
            connectionType = server.getConnectionType(),
            ipId = server.getIpId(),
            site = server.getSite(),
            platform = server.getPlatform() ?: "",
            isOnlineStream = server.isOnlineStream(),
            isGaming = server.isGaming(),
            isFree = server.isFree(),
            isAdblocker = server.isAdblocker(),
            isFavourite = server.isFavourite(),
            isFastServer = server.isFastServer(),
            isLoyalUserServer = server.isLoyalUserServer(),
            countryName = server.getCountryName() ?: "",
            lat = server.getLat(),
            lng = server.getLng(),
            serverCity = server.getServerCity(),
            transmissionProtocol = server.getTransmissionProtocol(),
            serverLoad = server.getServerLoad()
        )
    }

    /**
     * Any Gson exception is swallowed and leaves data null, so malformed text ends as a Failure
     * with Invalid Response Format and no status code.
     */
    fun processMelmezaResponse(response: String): AuthProcessResult {
        var data: LoginResponse? = null
        try {
            data = gson.fromJson<LoginResponse?>(response, LoginResponse::class.java)
        } catch (_: Exception) {
        }

        if (data == null) return AuthProcessResult.Failure("Invalid Response Format", null)

        val code = data.responseCode


        // Success needs responseCode 1 and a non-null ipBundle; otherwise checks run in order: 426
        // with isRequiredEmailVerified true, then the reseller flag, then a Failure with the
        // server message or Authentication Failed. A 426 without the verification flag falls
        // through to the later checks.
        if (code != 1 || data.ipBundle == null) {
            if (data.statuesCode == 426) {
                if (data.isRequiredEmailVerified == true) {
                    return AuthProcessResult.VerificationRequired(426)
                }
            }
            if (data.shouldShowResellerPurchaseDialog == true) {
                return AuthProcessResult.ResellerPurchaseRequired
            }
            val errorMessage = data.message ?: "Authentication Failed"
            return AuthProcessResult.Failure(errorMessage, data.statuesCode)
        }

        // Only a successful response is stored, along with the full, unfiltered ipBundle; platform
        // filtering is redone on every read.
        userDefaults.setAuthResponse(response)
        userDefaults.setServerList(gson.toJson(data.ipBundle))
        val authResult = this.toVpnAuthResult(data)
        return AuthProcessResult.Success(authResult)
    }

    /**
     * Rebuilds the list from storage on each access and returns the first server whose ipId, as
     * text, equals the stored selected ID, or null.
     */
    val selectedPublicServer: VpnServer?
        get() {
            val servers = this.vpnServerList
            if (servers == null) return null
            val selectedID = userDefaults.getSelectedServerID()
            for (server in servers) {
                if (server.ipId.toString() == selectedID) {
                    return server
                }
            }
            return null
        }

    val vpnServerList: List<VpnServer>?
        get() {
            val jsonString = userDefaults.getServerList()
            if (jsonString.isEmpty()) return null
            // The TypeToken subclass keeps the List<Server> element type that a plain class
            // literal would lose to erasure; a parse error leaves list null, which passes through
            // as null.
            var list: List<Server>?
            val type = object : TypeToken<List<Server>>() {}.type
            try {
                list = gson.fromJson<List<Server>?>(jsonString, type)
            } catch (_: Exception) {
                list = null
            }
            return this.getPublicServerList(list)
        }

    /**
     * Failure's statusCode is null for unparsable input or when the server sent none.
     */
    sealed class AuthProcessResult {
        data class Success(val data: VpnAuthResult) : AuthProcessResult()
        data class VerificationRequired(val code: Int) : AuthProcessResult()
        object ResellerPurchaseRequired : AuthProcessResult()
        data class Failure(val message: String, val statusCode: Int? = null) : AuthProcessResult()
    }
}
