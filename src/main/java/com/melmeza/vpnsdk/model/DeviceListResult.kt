/*
 * Holds either device groups or an error message; because the class is sealed, a when needs only
 * these two cases.
 */
package com.melmeza.vpnsdk.model

sealed class DeviceListResult {
    data class Success(val deviceGroups: List<DeviceModel>) : DeviceListResult()
    data class Error(val message: String) : DeviceListResult()
}
