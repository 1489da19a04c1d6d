package app.obrevik.vpn.domain.usecases

import alnolia.PaywallRepository

/**
 * Use case responsible for fetching the content required to render the PayWall screen.
 */
class GetPayWallContentUseCase(
    private val repository: PaywallRepository
) {
    // Tells Kotlin to treat this class as a function!
    suspend operator fun invoke() =
        repository.getPayWallContent()
}
