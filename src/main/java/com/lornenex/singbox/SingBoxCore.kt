/*
 * Keeps the VPN core's state as LiveData (status, uplink and downlink rate strings) and drives
 * starting and stopping the sing-box service. startConnect stores the connection options on the
 * instance and then, depending on the current status, either starts the service or broadcasts a
 * close request. startService patches the JSON config with those options, checks it with Libbox,
 * writes it to a file and launches the service. Status changes come back through
 * onServiceStatusChanged, and traffic rates arrive through statusClient and StatusClient.
 */
package com.lornenex.singbox

import android.content.Context
import android.content.Intent
import android.util.Log
import alnolia.AppContextHolder
import alnolia.NoOpCallbacks
import alnolia.ServiceEventListener
import androidx.lifecycle.MutableLiveData
import com.lornenex.singbox.bg.BoxServiceLauncher
import com.lornenex.singbox.bg.CoreService
import com.lornenex.singbox.bg.ServiceConnectionHelper
import com.lornenex.singbox.constant.Alert
import com.lornenex.singbox.constant.Status
import com.lornenex.singbox.utils.CommandClient
import com.melmeza.vpnsdk.VpnApplication
import io.nekohasekai.libbox.Libbox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class SingBoxCore(passedContext: VpnApplication) : ServiceEventListener {
    private val context: Context
    /**
     * Starts as Stopped and is replaced by each status the service reports; startConnect picks its
     * action from this value.
     */
    val status: MutableLiveData<Status>
    /**
     * Holds the Libbox.formatBytes text plus "/s", posted by StatusClient while traffic data is
     * available.
     */
    val uplink: MutableLiveData<String>
    val downlink: MutableLiveData<String> = MutableLiveData("0L")
    val bgService: ServiceConnectionHelper
    /**
     * Made in init but only connected by StartedObserver once the status reaches Started.
     */
    val statusClient: CommandClient
    private val initialServiceUid = MutableLiveData("00:00:00")
    /**
     * Set by startConnect. startService reads the connection mode and both app lists from these
     * fields rather than from parameters, so they must be assigned before it runs.
     */
    var config: String = ""
    private var connectionMode: String = ""
    private var disAllowedAppList: String = ""
    private var allowedAppList: String = ""
    private val scope = CoroutineScope(Dispatchers.Default)

    companion object {
        suspend fun prepare(c: SingBoxCore) = withContext(Dispatchers.IO) {
        }

        // The fields are assigned before the status check, so they are in place when the deferred
        // startService call runs. Any status other than Stopped or Started is ignored, and the
        // call does nothing.
        fun startConnect(c: SingBoxCore, passedConf: String, serverName: String,
                  disAllowedAppList: String, allowedAppList: String, connectionMode: String) {
            c.connectionMode = connectionMode
            c.disAllowedAppList = disAllowedAppList
            c.allowedAppList = allowedAppList
            c.config = passedConf
            when(c.status.value) {
                Status.Stopped -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        prepare(c)
                    }.invokeOnCompletion {
                        c.startService(passedConf, serverName)
                    }
                }
                Status.Started -> {
                    // When the service is already running, a second connect only asks it to close;
                    // it does not restart it with the new config. setPackage keeps the broadcast
                    // inside this app, and nothing is sent while AppContextHolder.context is null.
                    AppContextHolder.context?.sendBroadcast(
                        Intent("com.lornenex.singbox.sfa.SERVICE_CLOSE").setPackage(AppContextHolder.context?.packageName)
                    )
                }
                else -> {}
            }
        }
        fun sendServiceClose() {
            AppContextHolder.context?.sendBroadcast(
                Intent("com.lornenex.singbox.sfa.SERVICE_CLOSE").setPackage(AppContextHolder.context?.packageName)
            )
        }
    }

    init {
        context = passedContext
        status = MutableLiveData(Status.Stopped)
        uplink = MutableLiveData("0L")
        // Passing this makes SingBoxCore the listener that receives the service's status
        // callbacks.
        bgService = ServiceConnectionHelper(context, this)
        statusClient = CommandClient(
            CoroutineScope(Dispatchers.Default),
            CommandClient.ConnectionType.Status,
            StatusClient(this)
        )
        CommandClient(
            CoroutineScope(Dispatchers.Default),
            CommandClient.ConnectionType.ClashMode,
            NoOpCallbacks()
        )
    }
    fun startService(passedConf: String, serverName: String) {
        // set the clash API default mode (when the config has a clash_api section) and the apps the
        // tun inbound keeps out (or lets in alone)
        val newConfig = try {
            // Both lists are comma-separated. For example, "a,,b" becomes ["a","b"], and an empty
            // string becomes [] because the blank piece is filtered out. Every tun inbound gets
            // both keys, and any existing values are overwritten.
            val jsonObject = JSONObject(passedConf)
            // If the config has no inbounds array, an empty one is used and no inbound changes.
            val inbounds = jsonObject.optJSONArray("inbounds") ?: JSONArray()
            for (i in 0 until inbounds.length()) if (inbounds.getJSONObject(i).optString("type") == "tun") inbounds.getJSONObject(i)
                .put("exclude_package", JSONArray(disAllowedAppList.split(",").filter { it.isNotEmpty() }))
                .put("include_package", JSONArray(allowedAppList.split(",").filter { it.isNotEmpty() }))
            val clashApi = jsonObject.optJSONObject("experimental")?.optJSONObject("clash_api")
            // default_mode is only written when experimental.clash_api already exists; no section
            // is created.
            clashApi?.put("default_mode", connectionMode)
            jsonObject.toString()
        } catch (e: Exception) {
            // If the JSON cannot be parsed or edited, the unmodified config goes on to the check.
            passedConf
        }

        var err: Exception? = null
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // checkConfig throws for a config it rejects. The exception is only stored in err,
                // so nothing is written or started in that case.
                Libbox.checkConfig(newConfig)
            } catch (e: Exception) {
                err = e
            }
            // A valid config is handed to the sing-box service (CoreService reads it) and the
            // service is started.
            if (err == null) {
                // Overwrites the config file in the app's files directory on every successful
                // start.
                File(context.filesDir, CoreService.CONFIG_FILE).writeText(newConfig)
                BoxServiceLauncher.start()
            }
        }
    }
    override fun onServiceResetLogs(messages: MutableList<String>) {}
    override fun onServiceWriteLog(message: String?) {}
    override fun onServiceStatusChanged(status: Status) {
        Log.d("SingBoxCore", "onServiceStatusChanged: $status")
        // postValue may be called from any thread, and observers receive the value on the main
        // thread.
        this.status.postValue(status)
    }
    override fun onServiceAlert(type: Alert, message: String?) {}
}
