/*
 * Closed result: either Success carrying credentials or Error carrying a message.
 */
package com.melmeza.vpnsdk.model

sealed class GoogleAuthResult {
    class Success(val authUser: GoogleAuthResponse) : GoogleAuthResult()
    class Error(val message: String) : GoogleAuthResult()
}
