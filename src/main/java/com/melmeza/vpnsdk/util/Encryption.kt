/*
 * Symmetric character-by-character XOR cipher whose key repeats along the input.
 */
package com.melmeza.vpnsdk.util

class Encryption {
    companion object {
        /**
         * XORs each character of the input with the key, cycling through the key;
         * applying it twice with the same key restores the original text.
         *
         * @param input - The input text
         *
         * @param keys - The key used to encrypt or decrypt the input text
         *
         * @return The encrypted or decrypted text
         */
        fun encryptOrDecrypt(input: String, keys: String): String {
            val key = keys.toCharArray()
            val output = StringBuilder()

            for (i in input.indices)
                // With key "ab", input positions 0, 1 and 2 use a, b and a; the key needs at least
                // one character because the index is taken modulo its length.
                output.append((input[i].code xor key[i % key.size].code).toChar())

            return output.toString()
        }
    }
}
