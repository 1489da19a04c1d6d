/*
 * Bundles the Android purchase packages with the premium feature strings.
 */
package app.obrevik.vpn.domain.model

data class IapStaticContent(
    val androidPackages: List<IapPackage>,
    val premiumFeatures: List<String>
)
