/*
 * A snapshot of the user: each field is read once from a new MmkvStore when the object is built,
 * so later changes need a new UserInfo.
 */
package alnolia

/**
 * The signed-in user as the profile and the server sheets show it: read from the stored session
 * ("PREFS_PRIVATE") when made.
 */
class UserInfo {
    private val store = MmkvStore()
    val userName: String = store.getUserName()
    val userType: String = store.getUserType()
    val userStatus: String = store.getUserStatus()
    val isLoyalUser: Int = store.getLoyaltyFlag()
}
