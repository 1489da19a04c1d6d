/*
 * Binds to this app's sing-box service and relays its callbacks to a ServiceEventListener. When
 * onServiceConnected receives the binder, it registers serviceCallback and pushes the service's
 * current status, so the listener starts in step even if nothing changes later. unbind unregisters
 * and releases the binding, and reconnect runs unbind then bind. Status and alert codes become
 * enum values by position, so the Status and Alert orders have to match the codes the service
 * sends.
 */
package com.lornenex.singbox.bg

import alnolia.ServiceEventListener
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.lornenex.singbox.constant.Alert
import com.lornenex.singbox.constant.Status
import io.nekohasekai.sfa.aidl.IService
import io.nekohasekai.sfa.aidl.IServiceCallback

/**
 * Binds to the app's sing-box service (action ACTION_SERVICE in this package) and forwards its status,
 * alerts and logs to the listener.
 */
class ServiceConnectionHelper(val context: Context, private val callback: ServiceEventListener) : ServiceConnection {
    var service: IService? = null
        private set
    /**
     * Holds what bindService returned; unbindService runs only when it was true, because unbinding
     * a connection that never bound throws IllegalArgumentException.
     */
    private var bound = false

    private val serviceCallback = object : IServiceCallback.Stub() {
        override fun onServiceStatusChanged(status: Int) {
            callback.onServiceStatusChanged(Status.values()[status])
        }

        override fun onServiceAlert(type: Int, message: String?) {
            callback.onServiceAlert(Alert.values()[type], message)
        }

        override fun onServiceWriteLog(message: String?) {
            callback.onServiceWriteLog(message)
        }

        override fun onServiceResetLogs(messages: MutableList<String>) {
            callback.onServiceResetLogs(messages)
        }
    }

    fun bind() {
        val intent = Intent(ACTION_SERVICE).setPackage(context.packageName)
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    fun unbind() {
        if (bound) {
            try {
                // The remote call fails if the service process has died; swallowing that failure
                // lets the binding still be released.
                service?.unregisterCallback(serviceCallback)
            } catch (_: Exception) {
            }
            context.unbindService(this)
        }
        bound = false
        service = null
    }

    fun reconnect() {
        unbind()
        bind()
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        val s = IService.Stub.asInterface(binder) ?: return
        service = s
        s.registerCallback(serviceCallback)
        callback.onServiceStatusChanged(Status.values()[s.status])
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        callback.onServiceStatusChanged(Status.Stopped)
    }

    companion object {
        const val ACTION_SERVICE = "com.lornenex.singbox.action.SERVICE"
    }
}
