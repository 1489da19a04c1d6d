/*
 * Keeps the settings screen state in a state flow, filled from MMKV preferences and the MelmezaSDK
 * local storage. Read-only holders expose the state, the event flow and the server list. The init
 * block fills the state once, and refreshState must be called again to pick up later changes.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.settings.ConnectionMode
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.MelmezaSDK.ProtocolType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.update

class VpnSettingsViewModel(
    val userPrefsRepository: MmkvStore2,
    val setPushNotificationsUseCase: PushNotificationController,
    val setCrashReportUseCase: SetCrashReportUseCase,
    val notificationPermissionChecker: NotificationPermissionChecker,
) : BaseViewModel() {

    val stateFlow = ComposeHelpers.toStateFlow(SettingsUiState())
    val stateHolder = ReadOnlyStateHolder(this.stateFlow)
    val eventChannel: MutableSharedFlow<Unit> = ComposeHelpers2.createSharedFlowWithDefaults(0, 7, null)
    val eventFlow = ReadOnlyEventFlow(this.eventChannel)
    val serverListFlow = ComposeHelpers.toStateFlow(emptyList<Any>())
    val serverListHolder = ReadOnlyStateHolder(this.serverListFlow)

    init {
        refreshState()
    }

    /**
     * Rebuilds every field from storage on each call. The stored connection-mode id is matched
     * against ConnectionMode.entries, and GLOBAL is used when no entry matches.
     */
    fun refreshState() {
        this.stateFlow.update { currentState ->
            currentState.copy(
                autoConnect = this.userPrefsRepository.mmkv.decodeBool("autoConnectEnable", false),
                notificationEnable = !MelmezaSDK.getLocalStorage()
                    .shouldNotificationDisable(),
                crashReporting = MelmezaSDK.getLocalStorage()
                    .isCrashReportingEnable(),
                favoriteProtocol = favoriteProtocolId(),
                isAdultContentEnabled = !ClipModifiers.isRestricted(),
                connectionMode = MelmezaSDK.getLocalStorage().getSingBoxConnectionMode().let { id ->
                    ConnectionMode.entries.firstOrNull { it.id == id }
                } ?: ConnectionMode.GLOBAL,
                isConnected = MelmezaSDK.isVpnConnected(),
            )
        }
    }

    /**
     * Sets isConnected to false directly after stopping, without asking the SDK again.
     */
    fun disconnect() {
        MelmezaSDK.stopConnect()
        this.stateFlow.update { it.copy(isConnected = false) }
    }

    companion object {
        /**
         * Maps the numeric ids from favoriteProtocolId to names; an unknown id, including 0, gives
         * "auto".
         */
        @JvmStatic
        fun protocolName(protocolId: Int): String {
            var name = when (protocolId) {
                1 -> "openconnect"
                6 -> "shadowsocks"
                7 -> "wireguard"
                8 -> "openvpn"
                else -> "auto"
            }
            return name
        }
    }

    /**
     * Turns the SDK's favourite protocol into the ids that protocolName uses, for example
     * WireGuard to 7; any other type gives 0.
     */
    fun favoriteProtocolId(): Int {
        var protocolType = MelmezaSDK.getLocalStorage()
            .getFavoriteProtocol()
        var protocolId = when (protocolType) {
            ProtocolType.Shadowsocks -> 6
            ProtocolType.WireGuard -> 7
            ProtocolType.OpenConnect -> 1
            ProtocolType.OpenVPN -> 8
            else -> 0
        }
        return protocolId
    }
}
