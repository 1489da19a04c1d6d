/*
 * Mutable holder of availability flags and optional config strings for Firebase, proxy, direct,
 * staging and country-API-link sources.
 */
package com.melmeza.vpnsdk.model

/**
 * Defaults are false and null, so a new instance reports nothing; each flag is set apart from its
 * config string, and nothing keeps them in step.
 */
data class ResultOBJ(
    var isFirebaseAvailable: Boolean = false,
    var isProxyAvailable: Boolean = false,
    var isDirectLinkAvailable: Boolean = false,
    var isDirectIPAvailable: Boolean = false,
    var isStagingAvailable: Boolean = false,
    var isCountryApiLinkFirebaseAvailable: Boolean = false,
    var isCountryApiLinkDirectAvailable: Boolean = false,
    var isCountryApiLinkProxyAvailable: Boolean = false,
    var haveResult: Boolean = false,
    var firebaseConfig: String? = null,
    var proxyConfig: String? = null,
    var directDomainConfig: String? = null,
    var directIPConfig: String? = null,
    var countryApiLinkFirebaseConfig: String? = null,
    var countryApiLinkDirectConfig: String? = null,
    var countryApiLinkProxyConfig: String? = null,
    var stagingConfig: String? = null,
)
