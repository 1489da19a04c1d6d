/*
 * Pairs a response message with its action as a click event, and serializes the two into one JSON
 * object under the keys message and action.
 */
package alnolia

import org.json.JSONException
import org.json.JSONObject

class MessageResponse(
    private val msg: ResponseMessage,
    private val actn: ResponseAction
) : ClickEvent {
    override val message: Message
        get() = msg
    override val result: ActionResult
        get() = actn
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return JSONObject()
            .put("message", msg.toJSONObject())
            .put("action", actn.toJSONObject())
    }
}
