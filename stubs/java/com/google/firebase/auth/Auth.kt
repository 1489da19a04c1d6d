/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served). It signs nobody in: a
 * credential is accepted only when a test's own call has put its ID token in acceptedIdTokens.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class AuthCredential internal constructor(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(PROVIDER_ID, idToken)
}

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val token = credential.idToken
        // No server checks the token, unlike Firebase: only tokens in acceptedIdTokens pass, and
        // the Task comes back already complete.
        if (token == null || token !in acceptedIdTokens) {
            return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The credential was not accepted"))
        }
        val user = FirebaseUser("uid-" + token.hashCode())
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        /** ID tokens a test has chosen to accept; empty unless a test adds one. */
        @JvmStatic
        val acceptedIdTokens: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
