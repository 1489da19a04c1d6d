/*
 * Holds a referral code plus two day counts, forYouDays and forFriendDays.
 */
package app.obrevik.vpn.domain.model

data class ReferralInfo(
    val code: String,
    val forYouDays: Int,
    val forFriendDays: Int
)
