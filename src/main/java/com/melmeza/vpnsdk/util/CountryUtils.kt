/*
 * Keeps ICU's region for a time zone only when it is a two-letter country code; isInUAE applies
 * this to the device's default zone.
 */
package com.melmeza.vpnsdk.util

/**
 * Maps a time-zone id to the ISO country it belongs to ("" when it belongs to none, e.g. UTC), and
 * tells whether the device's time zone is in the UAE.
 */
object CountryUtils {
    @JvmStatic
    fun getCountryCodeForTimeZone(timeZoneId: String): String {
        return try {
            val region = android.icu.util.TimeZone.getRegion(timeZoneId)
            // ICU answers 001 for zones tied to no country. That answer, and any other that is not
            // two letters, becomes empty.
            if (region == null || region == "001" || region.length != 2) "" else region
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun isInUAE(): Boolean = getCountryCodeForTimeZone(java.util.TimeZone.getDefault().id) == "AE"
}
