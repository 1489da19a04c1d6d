/*
 * Session follow-up to handle: nothing, a login prompt with an optional error message, or an
 * expired subscription.
 */
package app.obrevik.vpn.domain.model

sealed class PendingSessionAction {
    object None : PendingSessionAction()
    data class LoginRequired(val errorMessage: String?) : PendingSessionAction()
    object SubscriptionExpired : PendingSessionAction()
}
