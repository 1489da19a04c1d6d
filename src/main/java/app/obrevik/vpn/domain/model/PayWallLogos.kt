/*
 * Wraps the reviewer logo items in a single value.
 */
package app.obrevik.vpn.domain.model

data class PayWallLogos(
    val logos: List<ReviewerLogoItem>
)
