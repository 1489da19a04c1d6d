/*
 * Holds one in-app purchase package's price, display texts and SKU ids; numberOfDays may be null.
 */
package app.obrevik.vpn.domain.model

data class IapPackage(
    val id: Int,
    val name: String,
    val price: String,
    val numberOfDays: Int?,
    val skuIds: String,
    val subTitle: String,
    val highlightedText: String,
    val featureTitle: String,
    val shouldShow: Boolean
)
