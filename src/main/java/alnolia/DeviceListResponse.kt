package alnolia

/**
 * The device list as FetchDeviceListUseCase and AuthenticateDeviceLinkUseCase hand it to
 * DevicesViewModel; [message] is the server's answer to a TV link.
 */
data class DeviceListResponse(
    val devices: List<DeviceItem>?,
    val isAddDeviceEnabled: Boolean? = null,
    val message: String? = null,
)
