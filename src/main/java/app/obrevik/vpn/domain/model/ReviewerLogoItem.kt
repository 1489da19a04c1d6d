package app.obrevik.vpn.domain.model

/**
 * One reviewer logo: the reviewer's [name] and the [url] of its logo image.
 */
data class ReviewerLogoItem(val name: String, val url: String)
