/*
 * A stateless lookup, read on each call, that falls back from the network to the SIM to the
 * default locale.
 */
package alnolia

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** Facts about the device that the sign-in analytics report. */
object DeviceUtils {
    /**
     * The country of the mobile network, else of the SIM, else of the device's locale, as an
     * upper-case ISO code ("DE"); empty when none is known.
     */
    @JvmStatic
    fun getDeviceCountryCode(context: Context): String {
        // The safe cast makes a missing telephony service null, so the lookup falls through to the
        // locale.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val code = telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        // Locale.ROOT keeps the upper-casing the same in every default locale.
        return code.uppercase(Locale.ROOT)
    }
}
