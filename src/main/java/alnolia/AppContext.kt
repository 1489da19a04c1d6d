/*
 * Gives static access to the application context and the default shared preferences file.
 */
package alnolia

import android.content.Context
import android.content.SharedPreferences

/**
 * The application context, set by MainActivity.onCreate, for code that has no context of its own,
 * and the app's default shared preferences (the file OpenVPN keeps "lastConnectedProfile" in).
 */
object AppContext {
    @JvmStatic
    var appContext: Context? = null

    /** Null until MainActivity has started. */
    @JvmStatic
    val context: Context?
        get() = appContext

    /**
     * The name is the package name plus "_preferences", the platform's default shared-preferences
     * file name, opened private to the app; a new context is not needed if one is at hand.
     */
    @JvmStatic
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
