package alnolia

import app.obrevik.vpn.domain.model.ChangePasswordParams

/**
 * The account calls of the app: sign-in with stored, typed or Google credentials, the password
 * calls and the clearing of a session. AuthRepositoryImpl does them through MelmezaSDK.
 */
interface AuthRepository {
    suspend fun refreshSession(): Result<Unit>

    fun clearSessionData()

    suspend fun loginWithCredentials(
        username: String,
        password: String,
        appId: String,
        appVersion: String
    ): Result<Unit>

    suspend fun signInWithGoogle(idToken: String): Result<Unit>

    suspend fun changePassword(params: ChangePasswordParams): Result<String?>

    suspend fun forgotPassword(email: String): Result<Unit>
}
