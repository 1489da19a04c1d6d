package alnolia

import android.content.Context

/**
 * The application context, set by MainActivity.onCreate, for code that has no context of its own.
 */
object AppContext {
    @JvmStatic
    var appContext: Context? = null

    /** Null until MainActivity has started. */
    @JvmStatic
    val context: Context?
        get() = appContext
}
