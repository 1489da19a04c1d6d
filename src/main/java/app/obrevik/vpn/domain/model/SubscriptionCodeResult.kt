/*
 * Result of a subscription code request: success or error, each with a message.
 */
package app.obrevik.vpn.domain.model

sealed class SubscriptionCodeResult {
    data class Success(val message: String) : SubscriptionCodeResult()
    data class Error(val message: String) : SubscriptionCodeResult()
}
