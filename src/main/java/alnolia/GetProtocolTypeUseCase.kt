/*
 * Maps the SDK's stored favourite protocol to a settings-list id. invoke simply calls getSync, so
 * both read storage synchronously on every call.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK

/**
 * The protocol the user picked in the settings (MelmezaSDK.localStorage.favoriteProtocol), as the
 * protocol ids of the settings list: 0 all, 1 AnyConnect (OpenConnect), 6 Shadowsocks, 7 WireGuard,
 * 8 OpenVPN.
 */
class GetProtocolTypeUseCase {
    operator fun invoke(): Int = getSync()

    /**
     * Protocols without a branch fall to 0, the all-protocols entry.
     */
    fun getSync(): Int = when (MelmezaSDK.localStorage.favoriteProtocol) {
        MelmezaSDK.ProtocolType.OpenConnect -> 1
        MelmezaSDK.ProtocolType.Shadowsocks -> 6
        MelmezaSDK.ProtocolType.WireGuard -> 7
        MelmezaSDK.ProtocolType.OpenVPN -> 8
        else -> 0
    }
}
