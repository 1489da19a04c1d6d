package app.obrevik.vpn.presentation.utils

import app.obrevik.vpn.R

/**
 * The flag of a special-server group, by the group code ServerGroupUtils gives it (Loyal, Fast,
 * Streaming, Gaming, Adblock, DU, Etisalat); any other code shows the worldwide flag.
 */
fun getSpecialServerIcon(code: String): Int = when (code) {
    "Loyal" -> R.drawable.ic_special_loyality_flag
    "Fast" -> R.drawable.ic_special_highspeed_flag
    "Streaming" -> R.drawable.ic_special_streaming_flag
    "Gaming" -> R.drawable.ic_special_game_flag
    "Adblock" -> R.drawable.ic_special_adblock_flag
    "DU" -> R.drawable.ic_special_du
    "Etisalat" -> R.drawable.ic_special_etisalat
    else -> R.drawable.flag_ww
}
