package alnolia

import android.content.Context
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.ConnectionMode
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class MmkvStore2 {

    /**
     * MMKV must be initialized before this class is constructed.
     */
    val mmkv: MMKV = MMKV.defaultMMKV()

    /** The key MainActivity reads at start to connect on its own. */
    fun isAutoConnectEnabled(): Boolean = mmkv.decodeBool("autoConnectEnable", false)

    suspend fun setAutoConnectEnabled(enabled: Boolean) {
        mmkv.encode("autoConnectEnable", enabled)
    }

    /** Once set, AppViewModel no longer asks for the notification permission on start. */
    fun setNotificationPermissionRequested() {
        mmkv.encode("notification_permission_requested", true)
    }

    /**
     * The app-control setup as stored: the connection mode that ChangeConnectionModeUseCase keeps
     * here by ordinal.
     */
    fun getAppControlState(context: Context): Flow<AppControlUiState> =
        flowOf(AppControlUiState(connectionMode = ConnectionMode.entries[mmkv.decodeInt("connectionMode", 0)]))
}
