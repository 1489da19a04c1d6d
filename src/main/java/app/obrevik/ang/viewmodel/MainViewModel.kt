/*
 * Callers call startListenBroadcast first. It resets isRunning to false, registers the receiver
 * and asks the service for its state; the service's answer then updates isRunning. The receiver
 * stays registered until the view model is cleared.
 */
package app.obrevik.ang.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.obrevik.ang.dto.EConfigType
import app.obrevik.ang.dto.ServerConfig
import app.obrevik.ang.util.MessageUtil
import app.obrevik.ang.util.MmkvManager

/**
 * The V2Ray state of the older splash and dashboard: isRunning follows the service's broadcasts
 * on "app.obrevik.vpn.action.activity" (key 11 or 31 running; 12, 32 or 41 stopped, as
 * SplashViewModel reads them), updateTestResultAction carries a delay-test result (key 61), and
 * the server list is the saved V2Ray servers.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    val isRunning by lazy { MutableLiveData<Boolean>() }
    val updateTestResultAction by lazy { MutableLiveData<String>() }
    /**
     * Read once at construction, so after saving a server, reloadServerList must be called to see
     * it.
     */
    var serverList: List<String> = MmkvManager.decodeServerList()
        private set

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // An intent without the key reads as 0 and, like any unlisted key, changes nothing.
            when (intent?.getIntExtra("key", 0)) {
                11, 31 -> isRunning.value = true
                12, 32, 41 -> isRunning.value = false
                61 -> updateTestResultAction.value = intent.getStringExtra("content")
            }
        }
    }

    fun startListenBroadcast() {
        isRunning.value = false
        ContextCompat.registerReceiver(getApplication(), receiver, IntentFilter("app.obrevik.vpn.action.activity"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        MessageUtil.sendMsg2Service(getApplication(), 1, "")
    }

    /** Saves a whole V2Ray config text as the server in use. */
    fun appendCustomConfigServer(config: String) {
        val server = ServerConfig.create(EConfigType.CUSTOM)
        server.fullConfig = config
        // The fixed guid means each new custom config replaces the previous one and becomes the
        // selected server.
        MmkvManager.encodeServerConfig("CUSTOM", server)
    }

    fun reloadServerList() {
        serverList = MmkvManager.decodeServerList()
    }

    override fun onCleared() {
        // Unregistering a receiver that was never registered throws, which happens when
        // startListenBroadcast was never called; the catch lets clearing go on.
        try {
            getApplication<Application>().unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onCleared()
    }
}
