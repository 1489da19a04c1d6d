/*
 * Callable use case that hands the caller-supplied MmkvStore to
 * PaywallRepository.fetchStaticIapPackages and returns its result.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.MmkvStore
import alnolia.PaywallRepository

class FetchStaticIapPackagesUseCase(
    private val paywallRepository: PaywallRepository
) {
    suspend operator fun invoke(appStateSdk: MmkvStore) =
        paywallRepository.fetchStaticIapPackages(appStateSdk)
}
