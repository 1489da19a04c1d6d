/*
 * Forwards a message code and text straight to V2RayServiceManager.onMessage; nothing is queued or
 * returned.
 */
package app.obrevik.ang.util

import android.content.Context
import app.obrevik.ang.service.V2RayServiceManager

/**
 * Messages from the screens to the V2Ray service: 1 asks for its state (it answers with a
 * broadcast), 4 stops it.
 */
object MessageUtil {
    fun sendMsg2Service(ctx: Context, what: Int, content: String) {
        V2RayServiceManager.onMessage(ctx, what, content)
    }
}
