package alnolia

/**
 * One feature tile of the paywall, from a "name~~image~~url" entry of the stored feature lists;
 * the image name and URL may be absent.
 */
data class PaywallFeature(
    val tileName: String,
    val tileImageName: String?,
    val tileImageUrl: String?,
)
