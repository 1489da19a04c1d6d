package alnolia

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default shared preferences (the file OpenVPN keeps "lastConnectedProfile" in).
 */
object AppContext {
    @JvmStatic
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
