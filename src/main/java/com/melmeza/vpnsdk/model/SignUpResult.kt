/*
 * Callers branch on Success or Error; externalId may be null even on Success.
 */
package com.melmeza.vpnsdk.model

/**
 * Outcome of a sign-up: the server's message, and on success the new account's external id.
 */
sealed class SignUpResult {
    data class Success(val message: String, val externalId: String?) : SignUpResult()
    data class Error(val message: String) : SignUpResult()
}
