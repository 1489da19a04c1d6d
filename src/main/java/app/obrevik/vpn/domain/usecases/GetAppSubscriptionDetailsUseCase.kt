/*
 * Callable use case returning SubscriptionRepository.getSubscriptionDetails's result with no
 * arguments or extra processing.
 */
package app.obrevik.vpn.domain.usecases

import app.obrevik.vpn.data.repository.SubscriptionRepository

class GetAppSubscriptionDetailsUseCase(private val repository: SubscriptionRepository) {
    suspend operator fun invoke() =
        repository.getSubscriptionDetails()
}
