package alnolia

/**
 * Published when a push reports a TV sign-in that succeeded: the account the TV signed in with.
 */
data class LoginEvent(val userName: String, val password: String) : AppEvent()
