/*
 * Singleton that packs encrypted payloads into one Base64 string and unpacks them. encryptData
 * gets an IV from SSLCEncryptionController, encrypts with it and the password, joins IV and
 * ciphertext with "|||" and Base64-encodes the result; decryptData reverses these steps. Failures
 * inside encrypt or decrypt return null instead of throwing.
 */
package com.torriren.sslcommerzlibrary.viewmodel.encryption;

import android.util.Base64;

public class SSLCEncryptionHandler {

    private final static SSLCEncryptionHandler SSLC_ENCRYPTION_HANDLER = new SSLCEncryptionHandler();

    private SSLCEncryptionHandler() {
    }

    public static SSLCEncryptionHandler getInstance() {
        return SSLC_ENCRYPTION_HANDLER;
    }

    public String encryptData(String password, String plainTextPayload) {
        String returnEncryptedPayload = null;
        // A new IV is fetched on each call and carried inside the output, so decryptData needs
        // only the password.
        String secretKeyIV = SSLCEncryptionController.getIvString(16);
        try {
            String encryptedPayload = SSLCEncryptionController.encrypt(secretKeyIV, password, plainTextPayload);
            returnEncryptedPayload = Base64.encodeToString((secretKeyIV + "|||" + encryptedPayload).getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            return returnEncryptedPayload;
        }
        return returnEncryptedPayload;
    }

    public String decryptData(String password, String encryptedPayload) {
        String decrytedPayload = null;
        String payLoad, iv;
        // Decoding and splitting run outside the try, so exceptions from them reach the caller
        // instead of yielding null.
        encryptedPayload = new String(Base64.decode(encryptedPayload, Base64.DEFAULT));
        // Layout is "<iv>|||<payload>", as written by encryptData
        iv = encryptedPayload.split("\\|\\|\\|")[0];
        payLoad = encryptedPayload.split("\\|\\|\\|")[1];
        try {
            decrytedPayload = SSLCEncryptionController.decrypt(iv, password, payLoad);
        } catch (Exception e) {
            return decrytedPayload;
        }
        return decrytedPayload;
    }

}
