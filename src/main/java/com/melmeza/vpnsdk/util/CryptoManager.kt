/*
 * Wraps Encryption's XOR with a key from the native HTTPGenerator and Base64. Decryption decodes
 * Base64, reads the bytes as UTF-8 text and XORs it; encryption XORs first and then encodes, so
 * the two are inverses for the same key. Any failure is printed and yields an empty string.
 */
package com.melmeza.vpnsdk.util

import android.util.Base64

import java.nio.charset.Charset

object CryptoManager {
    fun getDecryptedResponse(response: String?): String {
        var decryptedResponse: String? = ""
        try {
            val base64DecodedData = Base64.decode(response, Base64.DEFAULT)
            val base64DecodedString: String = String(base64DecodedData, Charset.forName("UTF-8"))
            // Each call builds a new HTTPGenerator, whose init loads the native library before
            // getKey2 runs.
            val key2 = HTTPGenerator().getKey2()
            decryptedResponse = Encryption.encryptOrDecrypt(base64DecodedString, key2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return decryptedResponse!!
    }

    fun getEncryptedResponse(response: String?): String {
        var encryptedResponse: String? = ""
        try {
            val key2 = HTTPGenerator().getKey2()
            val encryptRequest: String = Encryption.encryptOrDecrypt(response!!, key2)
            encryptedResponse = Base64.encodeToString(encryptRequest.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encryptedResponse!!
    }
}
