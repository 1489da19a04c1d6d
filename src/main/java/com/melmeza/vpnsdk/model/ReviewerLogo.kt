package com.melmeza.vpnsdk.model

/**
 * A reviewer's logo on the paywall, with one URL per variant name.
 */
data class ReviewerLogo(
    val type: String,
    val sortOrder: Int,
    val logoUrls: Map<String, String>
)
