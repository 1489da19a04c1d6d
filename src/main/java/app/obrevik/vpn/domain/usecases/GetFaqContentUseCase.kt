/*
 * Invoking this object returns FaqRepository.getFaqContent's result unchanged.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.FaqRepository

class GetFaqContentUseCase(
    private val repository: FaqRepository
) {
    suspend operator fun invoke() =
        repository.getFaqContent()
}
