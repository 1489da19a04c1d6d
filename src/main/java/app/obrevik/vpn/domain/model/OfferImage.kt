/*
 * Holds one offer image with its click link, device type and priority.
 */
package app.obrevik.vpn.domain.model

data class OfferImage(
    val img: String,
    val title: String?,
    val description: String?,
    val onclick_link: String,
    val device_type: Int,
    val image_priority: Int?,
    val content_id: Int
)
