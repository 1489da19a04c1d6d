/*
 * Turns a credential type string and its Bundle into a BaseCredential. create dispatches on the
 * type, and the two private builders read required strings. A missing string hits !!, is caught
 * and rethrown as FrameworkClassParsingException, the same exception create raises for an unknown
 * type. create catches it, so every parse failure ends as an UnknownCredential carrying the
 * original type and data.
 */
package alnolia

import android.os.Bundle
import androidx.credentials.internal.FrameworkClassParsingException

object CredentialParser {
    @JvmStatic
    fun create(type: String, data: Bundle): BaseCredential {
        try {
            return when (type) {
                "android.credentials.TYPE_PASSWORD_CREDENTIAL" -> createPassword(data)
                "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL" -> createPublicKey(data)
                else -> throw FrameworkClassParsingException()
            }
        } catch (e: FrameworkClassParsingException) {
            return UnknownCredential(type, data)
        }
    }

    private fun createPublicKey(data: Bundle): BaseCredential {
        try {
            val authenticationResponseJson =
                data.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON")!!
            // Tag 1 marks the public key kind, and the whole Bundle is kept alongside the JSON
            // string.
            return ParsedCredential(authenticationResponseJson, 1, data)
        } catch (e: Exception) {
            throw FrameworkClassParsingException()
        }
    }

    private fun createPassword(data: Bundle): BaseCredential {
        try {
            // The ID is only checked for presence and its value is dropped, but a missing ID still
            // sends create to UnknownCredential.
            data.getString("androidx.credentials.BUNDLE_KEY_ID")!!
            // Tag 0 marks the password kind, with the password string as the first argument.
            return ParsedCredential(
                data.getString("androidx.credentials.BUNDLE_KEY_PASSWORD")!!,
                0,
                data
            )
        } catch (e: Exception) {
            throw FrameworkClassParsingException()
        }
    }
}
