/*
 * Holds one paywall review, whose rating is text and sortOrder an Int.
 */
package app.obrevik.vpn.domain.model

data class PayWallReview(
    val author: String,
    val review: String,
    val rating: String,
    val source: String,
    val sourceIconUrl: String,
    val sortOrder: Int,
)
