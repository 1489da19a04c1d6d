/*
 * Holds the devices screen state: the linked device list, values taken from its first entry, and
 * the add-device flag. fetchDevices runs on creation and can be called again. linkTv links a TV
 * with a token, and its response replaces the list the same way. Errors are kept apart: a failed
 * fetch sets errorMessage, a failed link sets tvLinkError, and a successful link sets
 * successMessage. Each of these has its own clear method for the screen to call once it has shown
 * it.
 */
package app.obrevik.vpn.presentation.screens.main.profile.viewmodels

import alnolia.AuthenticateDeviceLinkUseCase
import alnolia.DeviceState
import alnolia.FetchDeviceListUseCase
import alnolia.handle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DevicesViewModel @JvmOverloads constructor(
    private val fetchDeviceListUseCase: FetchDeviceListUseCase = FetchDeviceListUseCase(),
    private val authenticateDeviceLinkUseCase: AuthenticateDeviceLinkUseCase = AuthenticateDeviceLinkUseCase()
) : ViewModel() {

    private val _uiState = MutableStateFlow(DeviceState())
    val uiState: StateFlow<DeviceState> = _uiState.asStateFlow()

    init {
        // The first fetch starts as soon as the view model is built, with no connectivity check.
        fetchDevices()
    }

    fun fetchDevices() {
        viewModelScope.launch {
            fetchDeviceListUseCase()
                .handle(
                    onSuccess = { response ->
                        val firstDevice = response.devices?.firstOrNull()
                        _uiState.update { currentState ->
                            currentState.copy(
                                devices = response.devices.orEmpty(),
                                profilePicUrl = firstDevice?.profilePic ?: currentState.profilePicUrl,
                                limit = firstDevice?.limit ?: currentState.limit,
                                totalLinkedDevice = response.devices.orEmpty().size,
                                subscriptionStatus = firstDevice?.subscriptionStatus
                                    ?: currentState.subscriptionStatus,
                                isLoading = false,
                                isAddDeviceEnabled = response.isAddDeviceEnabled ?: currentState.isAddDeviceEnabled
                            )
                        }
                    },
                    onError = { errorMessage ->
                        _uiState.update {
                            // A failed fetch keeps the previous device list and the values taken
                            // from it.
                            it.copy(errorMessage = errorMessage, isLoading = false)
                        }
                    },
                    onLoading = { isLoading ->
                        _uiState.update { currentState ->
                            currentState.copy(isLoading = isLoading)
                        }
                    }
                )
        }
    }

    fun linkTv(token: String){
        viewModelScope.launch {
            authenticateDeviceLinkUseCase.invoke(token)
                .handle(
                    onSuccess = { response ->
                        val firstDevice = response.devices?.firstOrNull()
                        _uiState.update { currentState ->
                            currentState.copy(
                                devices = response.devices.orEmpty(),
                                profilePicUrl = firstDevice?.profilePic ?: currentState.profilePicUrl,
                                limit = firstDevice?.limit ?: currentState.limit,
                                totalLinkedDevice = response.devices.orEmpty().size,
                                subscriptionStatus = firstDevice?.subscriptionStatus
                                    ?: currentState.subscriptionStatus,
                                isLoading = false,
                                isAddDeviceEnabled = false,
                                successMessage = response.message.orEmpty(),
                                errorMessage = null
                            )
                        }
                    },
                    onError = { errorMessage ->
                        _uiState.update {
                            // Link failures go to tvLinkError, leaving errorMessage and the device
                            // list as they were.
                            it.copy(tvLinkError = errorMessage, isLoading = false)
                        }
                    },
                    onLoading = { isLoading ->
                        _uiState.update { currentState ->
                            currentState.copy(isLoading = isLoading)
                        }
                    }
                )
        }
    }

    /**
     * Apart from this, errorMessage is cleared only by a successful linkTv; a successful fetch
     * does not reset it.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun clearTvLinkSuccess() {
        _uiState.update { it.copy(successMessage = null) }
    }

    fun clearTvLinkError() {
        _uiState.update { it.copy(tvLinkError = null) }
    }
}
