/*
 * Exposes password change as a callable object that forwards params unchanged to AuthRepository.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.AuthRepository
import app.obrevik.vpn.domain.model.ChangePasswordParams

class ChangePasswordUseCase(
    private val repository: AuthRepository
) {
    suspend operator fun invoke(params: ChangePasswordParams) =
        repository.changePassword(params)
}
