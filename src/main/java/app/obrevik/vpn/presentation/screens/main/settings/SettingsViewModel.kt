/*
 * Holds the settings screen state in one AppSettingsState flow. The state is first filled from the
 * preferences store and the SDK's local storage, then patched by each handler after the change is
 * written back. Protocol choices are plain int ids that are mapped to and from the SDK's
 * ProtocolType in both directions. loadAvailableProtocols narrows the protocol menu to what the
 * current server list can serve. Turning notifications on checks the permission first; if it is
 * missing, an event is emitted, and the UI answers it by calling the granted or denied handler.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import alnolia.MmkvStore2
import alnolia.NotificationPermissionChecker
import alnolia.PushNotificationController
import alnolia.SetCrashReportUseCase
import alnolia.UserUtils
import app.obrevik.vpn.R
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val userPrefsRepository: MmkvStore2,
    private val setPushNotificationsUseCase: PushNotificationController,
    private val setCrashReportUseCase: SetCrashReportUseCase,
    private val notificationPermissionChecker: NotificationPermissionChecker
) : ViewModel() {

    /**
     * Starts with defaults and is filled by the init block through updateAppSettings.
     */
    private val _appSettingsState = MutableStateFlow(AppSettingsState())
    val appSettingsState = _appSettingsState.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is dropped.
     */
    private val _notificationPermissionEvent = MutableSharedFlow<Unit>()
    val notificationPermissionEvent = _notificationPermissionEvent.asSharedFlow()

    /**
     * Stays empty until loadAvailableProtocols runs.
     */
    private val _availableProtocols = MutableStateFlow<List<ProtocolItem>>(emptyList())
    val availableProtocols = _availableProtocols.asStateFlow()

    fun loadAvailableProtocols() {
        // These ids must match those used by getProtocolId and onProtocolSelected. List order is
        // the display order.
        val known = listOf(
            ProtocolItem(0, R.string.protocol_all_title, R.string.protocol_all_desc),
            ProtocolItem(1, R.string.protocol_anyconnect_title, R.string.protocol_anyconnect_desc),
            ProtocolItem(7, R.string.protocol_wireguard_title, R.string.protocol_wireguard_desc),
            ProtocolItem(6, R.string.protocol_shadowsocks_title, R.string.protocol_shadowsocks_desc),
            ProtocolItem(8, R.string.protocol_openvpn_title, R.string.protocol_openvpn_desc),
        )

        viewModelScope.launch {
            // A thrown exception and a null result are both treated as an empty server list.
            val serverList = try {
                MelmezaSDK.getVpnServerList() ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }

            // With no server information, every known protocol is offered unfiltered.
            if (serverList.isEmpty()) {
                _availableProtocols.value = known
                return@launch
            }

            val serverTypes = serverList.map { it.type }.toSet()

            // Protocol requires at least one of these server types to be present
            val protocolRequiredTypes = mapOf(
                1 to setOf(2),           // AnyConnect → server type 2
                6 to setOf(12),          // Shadowsocks → server type 12
                7 to setOf(13),          // WireGuard → server type 13
                8 to setOf(1),           // OpenVPN → server type 1
            )

            // Example: server types {1, 13} keep ids 0, 7 and 8, and drop 1 and 6. An id missing
            // from protocolRequiredTypes is dropped.
            val filtered = known.filter { item ->
                if (item.id == 0) true // Always show the "all protocols" entry
                else {
                    val required = protocolRequiredTypes[item.id] ?: return@filter false
                    required.any { it in serverTypes }
                }
            }

            _availableProtocols.value = filtered
        }
    }

    init {
        updateAppSettings()
    }

    /**
     * Clears the flag at once, without waiting for the SDK to confirm the disconnect.
     */
    fun disconnectVpn() {
        MelmezaSDK.stopConnect()
        _appSettingsState.update {
            it.copy(isVpnConnected = false)
        }
    }

    /**
     * Reverse of the mapping in onProtocolSelected; ALL, or any other type, gives 0.
     */
    fun getProtocolId(): Int {
        return when (MelmezaSDK.localStorage.favoriteProtocol) {
            MelmezaSDK.ProtocolType.OpenConnect -> 1
            MelmezaSDK.ProtocolType.WireGuard -> 7
            MelmezaSDK.ProtocolType.Shadowsocks -> 6
            MelmezaSDK.ProtocolType.OpenVPN -> 8
            else -> 0
        }
    }


    /**
     * The state changes immediately, possibly before the write coroutine has run.
     */
    fun onAutoConnectChanged(isEnabled: Boolean) {
        viewModelScope.launch { userPrefsRepository.setAutoConnectEnabled(isEnabled) }
        _appSettingsState.update { it.copy(autoConnect = isEnabled) }
    }

    /**
     * Enabling only takes effect once the permission is held. Disabling skips the check.
     */
    fun onPushNotificationsChanged(isEnabled: Boolean) {
        if (isEnabled) {
            viewModelScope.launch {
                if (notificationPermissionChecker.isGranted()) {
                    setPushNotificationsUseCase.setPushEnabled(true)
                    _appSettingsState.update { it.copy(notificationsEnabled = true) }
                } else {
                    // The toggle state is left unchanged here; onNotificationPermissionGranted or
                    // onNotificationPermissionDenied completes the flow.
                    _notificationPermissionEvent.emit(Unit)
                }
            }
        } else {
            viewModelScope.launch {
                setPushNotificationsUseCase.setPushEnabled(false)
                _appSettingsState.update { it.copy(notificationsEnabled = false) }
            }
        }
    }


    fun onNotificationPermissionGranted() {
        viewModelScope.launch {
            userPrefsRepository.setNotificationPermissionRequested()
            setPushNotificationsUseCase.setPushEnabled(true)
            _appSettingsState.update { it.copy(notificationsEnabled = true) }
        }
    }

    /**
     * The requested flag is recorded only when justAskedNow is false. In both cases the toggle is
     * turned off without calling setPushEnabled(false).
     */
    fun onNotificationPermissionDenied(justAskedNow: Boolean) {
        if (!justAskedNow) {
            userPrefsRepository.setNotificationPermissionRequested()
        }

        _appSettingsState.update { it.copy(notificationsEnabled = false) }
    }

    fun onAppCrashReportChanged(isEnabled: Boolean) {
        viewModelScope.launch {
            setCrashReportUseCase(isEnabled)
            _appSettingsState.update { it.copy(crashReportEnabled = isEnabled) }
        }
    }

    /**
     * Unknown ids store ALL in the SDK but keep the raw id in state. For example, id 5 stays 5
     * until updateAppSettings reads back 0.
     */
    fun onProtocolSelected(protocolId: Int) {
        val protocol = when (protocolId) {
            0 -> MelmezaSDK.ProtocolType.ALL
            1 -> MelmezaSDK.ProtocolType.OpenConnect
            7 -> MelmezaSDK.ProtocolType.WireGuard
            6 -> MelmezaSDK.ProtocolType.Shadowsocks
            8 -> MelmezaSDK.ProtocolType.OpenVPN
            else -> MelmezaSDK.ProtocolType.ALL
        }
        viewModelScope.launch {
            MelmezaSDK.localStorage.favoriteProtocol = protocol
        }
        _appSettingsState.update { it.copy(protocolId = protocolId) }
    }

    fun onConnectionModeSelected(mode: ConnectionMode) {
        // Written synchronously, unlike the favorite protocol, which is written inside a
        // coroutine.
        MelmezaSDK.localStorage.singBoxConnectionMode = mode.id
        _appSettingsState.update { it.copy(connectionMode = mode) }
    }

    /**
     * Rereads every field from storage and the SDK, so it can be called again to resync the
     * screen. The connection flag here counts only an established connection.
     */
    fun updateAppSettings() {
        _appSettingsState.update {
                currentState -> currentState.copy(
            autoConnect = userPrefsRepository.isAutoConnectEnabled(),
            notificationsEnabled = !MelmezaSDK.localStorage.shouldNotificationDisable(),
            crashReportEnabled = MelmezaSDK.localStorage.isCrashReportingEnable,
            protocolId = getProtocolId(),
            isValidUser = !UserUtils.isInValidUser(),
            connectionMode = ConnectionMode.fromId(MelmezaSDK.localStorage.singBoxConnectionMode),
            isVpnConnected = MelmezaSDK.isVpnConnected(),
        )
        }
    }

    /**
     * Refreshes only the connection flag, and here a connection still in progress counts as
     * connected.
     */
    fun isVpnConnected() {
        _appSettingsState.update {
            it.copy(isVpnConnected = MelmezaSDK.isVpnConnected() || MelmezaSDK.isVpnConnecting())
        }
    }
}
