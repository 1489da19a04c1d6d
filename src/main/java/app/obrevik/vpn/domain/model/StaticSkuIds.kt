/*
 * Holds separate product id lists for subscriptions and one-time purchases.
 */
package app.obrevik.vpn.domain.model

data class StaticSkuIds(
    val subscriptionSkus: List<String>,
    val oneTimeSkus: List<String>
)
