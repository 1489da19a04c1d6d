/*
 * Lists the membership kinds the profile card branches on.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

enum class MembershipState {
    PREMIUM,
    LOYAL,
    TRIAL,
    FREE,
    EXPIRED,
    UNKNOWN,
    RESELLER
}
