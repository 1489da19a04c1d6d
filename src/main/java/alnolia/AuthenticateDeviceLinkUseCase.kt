/*
 * Links another device by its token through the SDK and, on success, returns the refreshed device
 * list.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK

/**
 * Links a TV by the token it shows (TV QR auth endpoint). A refused token is a failure with the
 * server's message; once linked, the device list is fetched again so that it holds the TV.
 */
class AuthenticateDeviceLinkUseCase(
    private val fetchDeviceListUseCase: FetchDeviceListUseCase = FetchDeviceListUseCase(),
) {
    suspend operator fun invoke(token: String): Result<DeviceListResponse> {
        val response = MelmezaSDK.authenticateDeviceLink(token)
        if (!response.success) return Result.failure(Exception(response.message))
        // The returned list carries the link call's message in place of its own. If the list fetch
        // fails, the whole result is a failure even though the link succeeded.
        return fetchDeviceListUseCase().map { it.copy(message = response.message) }
    }
}
