package alnolia

/**
 * What DevicesViewModel holds for the devices and link-TV screens: the signed-in account's devices,
 * the values taken from the first of them, the loading flag and the messages of the last fetch
 * ([errorMessage]) and the last TV link ([successMessage], [tvLinkError]).
 */
data class DeviceState(
    val devices: List<DeviceItem> = emptyList(),
    val profilePicUrl: String? = null,
    val limit: Int? = null,
    val totalLinkedDevice: Int = 0,
    val subscriptionStatus: String? = null,
    val isLoading: Boolean = true,
    val isAddDeviceEnabled: Boolean = true,
    val successMessage: String? = null,
    val errorMessage: String? = null,
    val tvLinkError: String? = null,
    val isLinkingTv: Boolean = false,
)
