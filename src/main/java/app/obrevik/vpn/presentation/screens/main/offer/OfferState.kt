/*
 * A sealed hierarchy, so a when over OfferState must cover all four cases. Only Content carries
 * the OfferScreenData to draw.
 */
package app.obrevik.vpn.presentation.screens.main.offer

import app.obrevik.vpn.domain.model.OfferScreenData

/** What the offer screen shows: the skeleton while loading, nothing to explore, an error, or the offers. */
sealed class OfferState {
    data object Loading : OfferState()
    data object Empty : OfferState()
    class Error : OfferState()
    data class Content(val data: OfferScreenData) : OfferState()
}
