/*
 * Fetches offer content from a remote endpoint with stored credentials, decodes it, caches the raw
 * JSON in MMKV and groups the offers into screen data by display mode and position. When decoding
 * yields null or any exception is thrown, fetchAndSaveOfferContent falls back to
 * loadCachedScreenData, so callers get either fresh data, the last cached copy or null. Both paths
 * end in buildScreenData, and the write and the read share the "offer_content" key.
 */
package app.obrevik.vpn.data.repository

import alnolia.AppHelpers
import alnolia.OfferContentJsonStore

import app.obrevik.vpn.domain.model.OfferResponse
import app.obrevik.vpn.domain.model.OfferScreenData

import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV

class OfferRepositoryImpl {

    /**
     * Holds the credentials read at fetch time and the cached offer JSON.
     */
    val preferences: MMKV = MMKV.mmkvWithID("PREFS_PRIVATE")

    suspend fun fetchAndSaveOfferContent(): OfferScreenData? {
        return try {
            val baseUrl = MelmezaSDK.localStorage.offerContentUrl
            // Missing credentials become empty strings rather than stopping the fetch, so the
            // request is still sent.
            val authEmail = preferences.decodeString("userName") ?: ""
            val authPassword = preferences.decodeString("password") ?: ""

            val jsonString = AppHelpers.getApiClient()
                .getOfferContent(
                    activateUrl = baseUrl,
                    authArchitecture = 1,
                    authApiKey = "1",
                    authEmail = authEmail,
                    authPassword = authPassword,
                )

            val response = OfferContentJsonStore.decode(jsonString)
            // Only a response that decodes overwrites the cache, so a malformed reply never
            // replaces the last good copy.
            if (response != null) {
                // Keep the raw JSON so the offers can be shown when offline
                preferences.encode("offer_content", jsonString)
                buildScreenData(response)
            } else {
                loadCachedScreenData()
            }
        } catch (exception: Exception) {
            // Any Exception, such as a network error, is logged and the cached copy is used
            // instead.
            exception.printStackTrace()
            loadCachedScreenData()
        }
    }

    fun loadCachedScreenData(): OfferScreenData? {
        // A null from either the read or the decode makes this method return null, which is also
        // what the fetch returns when it falls back here.
        val cachedJson = preferences.decodeString("offer_content", "") ?: return null
        val cachedResponse = OfferContentJsonStore.decode(cachedJson) ?: return null
        return buildScreenData(cachedResponse)
    }

    private fun buildScreenData(response: OfferResponse): OfferScreenData {
        // A null data list is treated as empty, so every list field ends empty and every
        // single-item field null.
        val data = response.data.orEmpty()

        return OfferScreenData(
            sliderImages = data.filter {
                it.display_mode_code == "slider" &&
                    it.display_mode_position_code == "home_slider"
            }.flatMap { OfferContentJsonStore.expandContent(it) },
            homeBottomSliderOffers = data.filter {
                it.display_mode_code == "slider" &&
                    it.display_mode_position_code == "home_bottom_slider"
            },
            offerSliderImages = data.filter {
                it.display_mode_code == "slider" &&
                    it.display_mode_position_code == "offer_slider"
            }.flatMap { OfferContentJsonStore.expandContent(it) },
            bestDealOffers = data.filter {
                it.display_mode_code == "slider" &&
                    it.display_mode_position_code == "offer_best_deal_slider"
            },
            flashOffers = data.filter {
                it.display_mode_code == "slider" &&
                    it.display_mode_position_code == "offer_flash_slider"
            },
            partnerOffers = data.filter {
                it.display_mode_code == "slider" &&
                    it.display_mode_position_code == "offer_partner_slider"
            },
            pricePageBanner = data.firstOrNull {
                it.display_mode_code == "banner" &&
                    it.display_mode_position_code == "price_page_banner"
            },
            profilePageBanner = data.firstOrNull {
                it.display_mode_code == "banner" &&
                    it.display_mode_position_code == "account_bottom"
            },
            popupAfterLogin = data.firstOrNull {
                it.display_mode_code == "pop-up" &&
                    it.display_mode_position_code == "after_login"
            },
            popupAfterConnect = data.firstOrNull {
                it.display_mode_code == "pop-up" &&
                    it.display_mode_position_code == "after_connect_click"
            },
            serverLockPopup = data.firstOrNull {
                it.display_mode_code == "pop-up" &&
                    it.display_mode_position_code == "server_lock"
            },
            loyalServerLockPopup = data.firstOrNull {
                it.display_mode_code == "pop-up" &&
                    it.display_mode_position_code == "loyal_server_click"
            },
            rawResponse = response,
        )
    }
}
