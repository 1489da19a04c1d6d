/*
 * Describes one offer shown as a popup: its display mode and position as name/code pairs, popup
 * text and images, and a separate button action string for Android, iOS and Windows.
 */
package app.obrevik.vpn.domain.model

/**
 * Start and end times stay raw strings and priority may be null, so nothing here orders or parses
 * them; weblink_url and expiry_ended default to null.
 */
data class OfferContent(
    val content_name: String,
    val content_type: String,
    val content_priority: Int?,
    val started_at: String?,
    val ended_at: String?,
    val display_mode_name: String,
    val display_mode_code: String,
    val display_mode_position_name: String,
    val display_mode_position_code: String,
    val popup_button_label: String,
    val popup_button_action_android: String,
    val popup_button_action_ios: String,
    val popup_button_action_windows: String,
    val popup_title: String,
    val popup_short_description: String,
    val popup_features: String,
    val images: List<OfferImage>,
    val weblink_url: String? = null,
    val expiry_ended: Int? = null
)
