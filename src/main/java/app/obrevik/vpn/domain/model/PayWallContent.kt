/*
 * Holds paywall reviews, plus stats, logos and guarantee that may be null.
 */
package app.obrevik.vpn.domain.model

data class PayWallContent(
    val reviews: List<PayWallReview>,
    val stats: PayWallStats?,
    val reviewerLogos: PayWallLogos?,
    val moneyBackGuarantee: MoneyBackGuarantee?,
)
