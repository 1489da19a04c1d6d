/*
 * Groups four lists of paywall content into one value: reviews, stats, reviewer logos and
 * money-back guarantee entries.
 */
package com.melmeza.vpnsdk.model

data class PayWallData(
    val reviews: List<Review>,
    val stats: List<Stat>,
    val reviewerLogos: List<ReviewerLogo>,
    val moneyBackGuarantee: List<MoneyBackGuarantee>
)
