/*
 * Groups image sliders, offer lists and optional single banners and popups for display, with the
 * raw response kept alongside.
 */
package app.obrevik.vpn.domain.model

data class OfferScreenData(
    val sliderImages: List<OfferImage>,
    val homeBottomSliderOffers: List<OfferContent>,
    val offerSliderImages: List<OfferImage>,
    val bestDealOffers: List<OfferContent>,
    val flashOffers: List<OfferContent>,
    val partnerOffers: List<OfferContent>,
    val pricePageBanner: OfferContent?,
    val profilePageBanner: OfferContent?,
    val popupAfterLogin: OfferContent?,
    val popupAfterConnect: OfferContent?,
    val serverLockPopup: OfferContent?,
    val loyalServerLockPopup: OfferContent?,
    val rawResponse: OfferResponse
) {
    /**
     * True when any of the four offer-screen lists has items; home sliders, banners and popups are
     * not checked.
     */
    val hasOfferScreenContent: Boolean
        get() = offerSliderImages.isNotEmpty() ||
            bestDealOffers.isNotEmpty() ||
            flashOffers.isNotEmpty() ||
            partnerOffers.isNotEmpty()
}
