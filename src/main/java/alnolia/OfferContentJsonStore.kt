/*
 * Decodes the offers payload into OfferResponse with Gson and flattens one offer into its slides.
 */
package alnolia

import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.domain.model.OfferImage
import app.obrevik.vpn.domain.model.OfferResponse
import com.google.gson.Gson

/** Reads the offers JSON (fresh, or the copy kept in MMKV "offer_content"). */
object OfferContentJsonStore {
    private val gson = Gson()

    /** Null when the text is empty or is not an offers response. */
    fun decode(json: String): OfferResponse? =
        try {
            // A response that parses but has null data also yields null, as does any parse
            // exception.
            gson.fromJson(json, OfferResponse::class.java)?.takeIf { it.data != null }
        } catch (e: Exception) {
            null
        }

    /** The slider images of one offer, one slide each. */
    fun expandContent(content: OfferContent): List<OfferImage> = content.images.orEmpty()
}
