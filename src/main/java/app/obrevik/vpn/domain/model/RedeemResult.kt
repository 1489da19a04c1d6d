/*
 * Outcome of a redeem attempt, either success or error, each carrying a message.
 */
package app.obrevik.vpn.domain.model

sealed class RedeemResult {
    data class Success(val message: String) : RedeemResult()
    data class Error(val message: String) : RedeemResult()
}
