/*
 * Lets callers stop the V2Ray service with only a context.
 */
package app.obrevik.ang.util

import android.content.Context

object Utils {
    /** Stops the V2Ray service (message 4). */
    fun stopVService(context: Context) {
        MessageUtil.sendMsg2Service(context, 4, "")
    }
}
