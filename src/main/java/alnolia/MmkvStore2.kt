package alnolia

import com.tencent.mmkv.MMKV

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
}
