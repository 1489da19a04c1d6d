package alnolia

import java.util.TimeZone

/** Where the device is, as the sign-in screens need it. */
object RegionUtils {
    /** True when the device's time zone is the United Arab Emirates' (Asia/Dubai). */
    @JvmStatic
    fun isInUAE(): Boolean = TimeZone.getDefault().id == "Asia/Dubai"
}
