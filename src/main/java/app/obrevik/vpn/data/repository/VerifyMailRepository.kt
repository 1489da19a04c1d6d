/*
 * One suspend call takes the account's email and password; Result<Unit> carries only success or
 * failure.
 */
package app.obrevik.vpn.data.repository

/**
 * Sends the account's verification mail again; VerifyMailRepositoryImpl does it through MelmezaSDK.
 */
interface VerifyMailRepository {
    suspend fun sendVerificationMail(email: String, password: String): Result<Unit>
}
