/*
 * Holds one server's listing data as an immutable value with no logic, so every field is fixed
 * once built.
 */
package com.melmeza.vpnsdk.model

/**
 * The generated equals and hashCode compare all 27 fields. The is-prefixed flags are Int, not
 * Boolean. Coordinates and serverLoad are nullable, so readers must handle missing values.
 */
data class VpnServer(
    val bundleName: String,
    val ip: String?,
    val ipName: String,
    val note: String?,
    val network: Int,
    val typeTxt: String,
    val type: Int,
    val priority: Int,
    val countryCode: String,
    val vpnServerId: Int,
    val connectionType: Int,
    val ipId: Int,
    val site: String?,
    val platform: String,
    val isOnlineStream: Int,
    val isGaming: Int,
    val isFree: Int,
    val isAdblocker: Int,
    val isFavourite: Int,
    val isFastServer: Int,
    val isLoyalUserServer: Int,
    val countryName: String,
    val lat: String?,
    val lng: String?,
    val serverCity: String?,
    val transmissionProtocol: String?,
    val serverLoad: Double?,
)
