/*
 * Declares the session operations that sign-in screens and use cases call. Each suspend call
 * reports its outcome as a Result.
 */
package alnolia

import app.obrevik.vpn.domain.model.ChangePasswordParams

/**
 * The user's session with the app's backend (AuthRepositoryImpl): sign-in with credentials or
 * Google, refresh, password change and reset, and clearing the stored session.
 */
interface AuthRepository {
    suspend fun loginWithCredentials(username: String, password: String, appId: String, appVersion: String): Result<Unit>

    suspend fun signInWithGoogle(idToken: String): Result<Unit>

    suspend fun refreshSession(): Result<Unit>

    /**
     * Unlike the other calls, success here carries a String that may be null.
     */
    suspend fun changePassword(params: ChangePasswordParams): Result<String?>

    suspend fun forgotPassword(email: String): Result<Unit>

    fun clearSessionData()
}
