package com.melmeza.vpnsdk.model

/**
 * A customer review shown on the paywall.
 */
data class Review(
    val author: String,
    val review: String,
    val rating: String,
    val source: String,
    val sourceIconUrl: String,
    val sortOrder: Int
)
