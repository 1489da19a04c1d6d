/*
 * Passes the email, password, device brand and device model unchanged to
 * AuthRepositoryImpl.loginWithCredentials and returns its result. The cast throws
 * ClassCastException for any other AuthRepository implementation.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.AuthRepository
import app.obrevik.vpn.data.repository.AuthRepositoryImpl

class LoginWithCredentialsUseCase(private val authRepository: AuthRepository) {
    suspend fun loginWithCredentials(
        email: String,
        password: String,
        deviceBrand: String,
        deviceModel: String
    ) = (authRepository as AuthRepositoryImpl).loginWithCredentials(
        email,
        password,
        deviceBrand,
        deviceModel
    )
}
