/*
 * Turns seven raw config strings into a ResultOBJ, keeping each string only if it contains its
 * marker and setting the matching availability flag. The three configs and the first staging
 * string need "app_id"; the second staging string and both country-link strings need "login_url".
 * A string without its marker leaves its property at its ResultOBJ default and sets its flag to
 * false.
 */
package com.melmeza.vpnsdk.storage


import com.melmeza.vpnsdk.model.ResultOBJ

class ResultObjBuilder {
    operator fun invoke(
        configs: Triple<String, String, String>,
        staging: Pair<String, String>,
        countryApiLinks: Pair<String, String>
    ): ResultOBJ {
        // Order is positional (Firebase, proxy, direct domain), so a caller that swaps them stores
        // configs under the wrong flags.
        val (fc, pc, dc) = configs
        val (stc, stc2) = staging
        val (cp, cpLink) = countryApiLinks

        return ResultOBJ().apply {
            // Matching is case-sensitive, so an empty string or one holding only "APP_ID" gives
            // false.
            if (fc.contains("app_id", false)) {
                firebaseConfig = fc
                isFirebaseAvailable = true
            } else {
                isFirebaseAvailable = false
            }

            if (pc.contains("app_id", false)) {
                proxyConfig = pc
                isProxyAvailable = true
            } else {
                isProxyAvailable = false
            }

            if (dc.contains("app_id", false)) {
                directDomainConfig = dc
                isDirectLinkAvailable = true
            } else {
                isDirectLinkAvailable = false
            }

            if (stc.contains("app_id", false)) {
                stagingConfig = stc
                isStagingAvailable = true
            } else {
                isStagingAvailable = false
            }

            // The second staging string fills the Firebase country-link slot, not staging.
            if (stc2.contains("login_url", false)) {
                countryApiLinkFirebaseConfig = stc2
                isCountryApiLinkFirebaseAvailable = true
            } else {
                isCountryApiLinkFirebaseAvailable = false
            }

            if (cp.contains("login_url", false)) {
                countryApiLinkDirectConfig = cp
                isCountryApiLinkDirectAvailable = true
            } else {
                isCountryApiLinkDirectAvailable = false
            }

            if (cpLink.contains("login_url", false)) {
                countryApiLinkProxyConfig = cpLink
                isCountryApiLinkProxyAvailable = true
            } else {
                isCountryApiLinkProxyAvailable = false
            }

            // Only the main config sources count towards a usable result
            haveResult =
                isFirebaseAvailable || isProxyAvailable || isDirectLinkAvailable || isStagingAvailable
        }
    }
}
