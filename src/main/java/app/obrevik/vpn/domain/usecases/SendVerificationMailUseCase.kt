/*
 * Called like a function, it forwards the email and locale to
 * VerifyMailRepository.sendVerificationMail and returns its result.
 */
package app.obrevik.vpn.domain.usecases

import app.obrevik.vpn.data.repository.VerifyMailRepository

class SendVerificationMailUseCase(
    private val repository: VerifyMailRepository
) {
    suspend operator fun invoke(email: String, locale: String) =
        repository.sendVerificationMail(email, locale)
}
