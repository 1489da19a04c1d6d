/*
 * Called like a function, it passes the sign-up credentials to
 * SignUpRepositoryImpl.signUpWithCredentials and returns its result. It depends on that concrete
 * class directly.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.SignUpCredentials
import app.obrevik.vpn.data.repository.SignUpRepositoryImpl

class SignUpWithCredentialsUseCase(
    private val repository: SignUpRepositoryImpl
) {
    suspend operator fun invoke(credentials: SignUpCredentials) =
        repository.signUpWithCredentials(credentials)
}
