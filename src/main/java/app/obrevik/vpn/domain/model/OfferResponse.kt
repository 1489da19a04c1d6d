/*
 * Carries a result message, status code and a list of offer contents.
 */
package app.obrevik.vpn.domain.model

data class OfferResponse(
    val result: String,
    val message: String,
    val status_code: Int,
    val data: List<OfferContent>
)
