/*
 * Forwards the email to AuthRepository.forgotPassword, returning its Result<Unit> unchanged.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.AuthRepository

class ForgotPasswordUseCase(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(email: String): Result<Unit> {
        return authRepository.forgotPassword(email)
    }
}
