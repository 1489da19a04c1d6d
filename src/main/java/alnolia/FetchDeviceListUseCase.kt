/*
 * Calls the SDK once and flattens its platform groups into one DeviceItem list, tagging each
 * device with its group's platform. An SDK error becomes a failed Result carrying its message.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.DeviceListResult

/** The devices signed in to the account (device list endpoint), all platform groups in one list. */
class FetchDeviceListUseCase {
    /**
     * A name is brand and model joined by a space and trimmed, so a blank brand gives just the
     * model: "" and "X1" give "X1".
     */
    suspend operator fun invoke(): Result<DeviceListResponse> =
        when (val result = MelmezaSDK.fetchDeviceList()) {
            is DeviceListResult.Success ->
                Result.success(
                    DeviceListResponse(
                        result.deviceGroups.flatMap { group ->
                            group.devices.map { device ->
                                DeviceItem("${device.brand} ${device.model}".trim(), group.platform, device.id, false, false)
                            }
                        },
                    ),
                )

            is DeviceListResult.Error -> Result.failure(Exception(result.message))
        }
}
