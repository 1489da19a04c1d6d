/*
 * Appends the repository's offer content to the caller's own list, when fetchAndSaveOfferContent
 * returns one, and hands back that same list. A null result adds nothing.
 */
package app.obrevik.vpn.presentation.screens.main.offer

import app.obrevik.vpn.data.repository.OfferRepositoryImpl
import app.obrevik.vpn.domain.model.OfferScreenData

/**
 * Fetches the offer content (fresh from the offers endpoint, else the copy cached in MMKV) into
 * [offers] and returns that list; it stays empty when neither is there.
 */
class GetOfferContentUseCase(private val offerRepository: OfferRepositoryImpl) {
    suspend operator fun invoke(offers: MutableList<OfferScreenData>): List<OfferScreenData> {
        offerRepository.fetchAndSaveOfferContent()?.let { offers.add(it) }
        return offers
    }
}
