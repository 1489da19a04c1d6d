package com.melmeza.vpnsdk.model

/**
 * Represents a group of VPN servers belonging to the same country.
 *
 * Example:
 * CountryServerGroup(
 *     countryName = "United States",
 *     countryCode = "US",
 *     servers = listOf(...)
 * )
 */

data class CountryServerGroup(
    val countryName: String,
    val countryCode: String? = null,
    var servers: List<VpnServer>
)
