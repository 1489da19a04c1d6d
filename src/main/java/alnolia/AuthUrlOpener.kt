/*
 * Handles in-app message clicks by opening the clicked URL with an authToken query parameter
 * added. The token comes from the stored username and password, a device id from HTTPGenerator and
 * an expiry 30 minutes ahead. These are serialized to JSON, XORed with a repeating key and
 * Base64-encoded. The context field must be set before onClick runs.
 */
package alnolia

import android.content.Context
import android.net.Uri
import android.util.Base64
import app.obrevik.vpn.domain.model.URLParam
import com.google.gson.Gson
import com.onesignal.inAppMessages.IInAppMessageClickEvent
import com.onesignal.inAppMessages.IInAppMessageClickListener
import com.melmeza.vpnsdk.util.HTTPGenerator
import com.tencent.mmkv.MMKV
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class AuthUrlOpener : IInAppMessageClickListener {

    /**
     * If this is read before it is assigned, Kotlin throws UninitializedPropertyAccessException;
     * onClick's catch swallows it, so the click does nothing.
     */
    lateinit var context: Context

    override fun onClick(event: IInAppMessageClickEvent) {
        try {
            // Clicks that carry no URL are ignored.
            val result = event.result.url ?: return

            val authenticatedUrl = buildAuthUrl(result)
            context.openUrl(authenticatedUrl)

        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    fun buildAuthUrl(url: String): String {
        val preferences = MMKV.mmkvWithID("PREFS_PRIVATE")
        // Missing entries become empty strings, so a token is still built.
        val username = preferences.decodeString("userName") ?: ""
        val password = preferences.decodeString("password") ?: ""

        val params = URLParam().apply {
            this.username = username
            this.password = password
            this.udid = HTTPGenerator().getUdId(context)
            // Absolute expiry in epoch milliseconds, e.g. now = 1,000,000 gives "2,800,000".
            this.ttl =
                (TimeUnit.MINUTES.toMillis(30) + System.currentTimeMillis()).toString()
        }

        val jsonPayload = Gson().toJson(params)
        var encrypted = ""

        try {
            val key = HTTPGenerator().getKey3().toCharArray()
            // XOR each character of the JSON with the repeating key, then Base64-encode the result
            val obfuscated = buildString {
                // The key index wraps around, so with a 4-char key, index 5 uses key[1].
                for (index in jsonPayload.indices) {
                    append(
                        (jsonPayload[index].code xor key[index % key.size].code).toChar()
                    )
                }
            }
            encrypted = Base64.encodeToString(
                obfuscated.toByteArray(StandardCharsets.UTF_8),
                Base64.DEFAULT
            )
        } catch (error: Exception) {
            // On failure encrypted stays empty, and the URL still gets an empty authToken.
            error.printStackTrace()
        }

        // appendQueryParameter encodes the token and keeps any existing query parameters.
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("authToken", encrypted)
            .build()
            .toString()
    }
}
