package alnolia

/**
 * Plain value holder; equality and hashCode cover all five fields.
 */
data class DeviceItem(
    val deviceName: String,
    val platform: String,
    val id: String,
    val isPrimary: Boolean,
    val isThisDevice: Boolean
)
