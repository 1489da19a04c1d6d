/*
 * Signals that email verification is required, with optional error details.
 */
package app.obrevik.vpn.data.repository

class EmailVerificationRequiredException(
    message: String,
    val errorDetails: String?,
) : Exception(message)
