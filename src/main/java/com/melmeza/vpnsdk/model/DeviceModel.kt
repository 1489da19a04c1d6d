/*
 * Pairs a platform label with a list of Device entries to form one group.
 */
package com.melmeza.vpnsdk.model

data class DeviceModel(
    val platform: String,
    val devices: List<Device>
)
