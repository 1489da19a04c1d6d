package alnolia

/**
 * Plain value holder; equality and hashCode cover all fields. DevicesViewModel takes the profile
 * picture, device limit and subscription status from the first device; the device-list endpoint
 * sends none of them, so they stay null.
 */
data class DeviceItem(
    val deviceName: String,
    val platform: String,
    val id: String,
    val isPrimary: Boolean,
    val isThisDevice: Boolean,
    val profilePic: String? = null,
    val limit: Int? = null,
    val subscriptionStatus: String? = null,
)
