/*
 * Pairs a success flag with a message for a verification mail outcome.
 */
package app.obrevik.vpn.domain.model

data class VerificationMailResult(val success: Boolean, val message: String)
