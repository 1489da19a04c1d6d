/*
 * Passes the Google ID token to AuthRepositoryImpl.signInWithGoogle and returns its result, so it
 * needs that concrete repository type.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.AuthRepository
import app.obrevik.vpn.data.repository.AuthRepositoryImpl

class LoginWithGoogleUseCase(private val authRepository: AuthRepository) {
    suspend fun loginWithGoogle(idToken: String) =
        (authRepository as AuthRepositoryImpl).signInWithGoogle(idToken)
}
