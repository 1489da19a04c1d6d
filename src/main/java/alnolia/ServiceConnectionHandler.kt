/*
 * Implements one ServiceConnection for several targets, and kind chooses both the target's type
 * and the action taken. On connect, kinds 0, 1, 2 and 5 store an interface derived from the binder
 * on the target, and kind 5 then calls RemoteAction.a. Kind 3 caches credentials, reports an
 * activity result and unbinds itself; kind 4 registers an invalidation callback; kind 6 copies
 * status and log entries or subscribes a listener; every other kind sets up a billing override
 * client. On disconnect most kinds clear what they stored, while kinds 3 and 5 do nothing.
 */
package alnolia

import android.app.Activity
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log

import com.google.android.gms.internal.play_billing.zzaz
import com.google.android.gms.internal.play_billing.zzc

import de.blinkt.openvpn.LaunchVPN
import de.blinkt.openvpn.activities.DisconnectVPN
import de.blinkt.openvpn.api.ConfirmDialog
import de.blinkt.openvpn.api.ExternalOpenVPNService
import de.blinkt.openvpn.api.RemoteAction

import java.io.DataInputStream
import java.io.IOException

/**
 * target must be of the type that its kind expects, or the cast in either callback throws.
 */
class ServiceConnectionHandler(val target: Any, val kind: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                val out = target as ConfirmDialog
                out.d = BinderWrapper.asInterface(service)
            }
            1 -> {
                val out2 = target as DisconnectVPN
                out2.a = BinderWrapper.asInterface(service)
            }
            2 -> {
                val out2 = target as ExternalOpenVPNService
                // This is a direct cast, so service must already be a ServiceBinderHolder or null.
                out2.b = service as ServiceBinderHolder?
            }
            3 -> {
                val out = target as LaunchVPN
                var status: ServiceStatusInterface? = null
                if (service != null) {
                    // An in-process binder returns its own ServiceStatusInterface, while a remote
                    // binder is wrapped in a ServiceStatusProxy.
                    val local = service.queryLocalInterface("de.blinkt.openvpn.core.IServiceStatus")
                    status = if (local is ServiceStatusInterface) local else ServiceStatusProxy().also { it.remote = service }
                }
                try {
                    val cs = out.c
                    // status!! throws if the binder was null and a credential is set.
                    if (cs != null) status!!.cacheCredential(3, out.a.p(), cs)
                    val ch = out.d
                    if (ch != null) status!!.cacheCredential(2, out.a.p(), ch)
                    out.onActivityResult(70, Activity.RESULT_OK, null)
                } catch (re: RemoteException) {
                    re.printStackTrace()
                }
                // Unbinding comes after the try, so a RemoteException during the credential step
                // still ends with the binding released.
                out.unbindService(this)
            }
            4 -> {
                val out = target as androidx.room.c
                var invalidation: InvalidationInterface? = null
                if (service != null) {
                    // Uses the same in-process-or-proxy choice as kind 3, keyed by
                    // InvalidationInterface.DESCRIPTOR.
                    val local = service.queryLocalInterface(InvalidationInterface.DESCRIPTOR)
                    invalidation = if (local is InvalidationInterface) local else InvalidationServiceProxy().also { it.binder = service }
                }
                out.g = invalidation
                // A failed registration is only logged, and the interface stays stored on the
                // target.
                if (invalidation != null) {
                    try {
                        out.f = invalidation.registerCallback(out.j, out.a)
                    } catch (e: RemoteException) {
                        Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                    }
                }
            }
            5 -> {
                val out = target as RemoteAction
                out.a = BinderWrapper.asInterface(service)
                try {
                    RemoteAction.a(out)
                } catch (re: RemoteException) {
                    re.printStackTrace()
                }
            }
            6 -> {
                val inProfile = target as ProfileRequest
                var status: ServiceStatusInterface? = null
                if (service != null) {
                    val local = service.queryLocalInterface("de.blinkt.openvpn.core.IServiceStatus")
                    status = if (local is ServiceStatusInterface) local else ServiceStatusProxy().also { it.remote = service }
                }
                try {
                    // This branch runs only when the binder is remote: the snapshot and the last
                    // connected id are copied, then the log stream is read to its end. An
                    // in-process binder instead gets the target's logListener registered directly.
                    if (service!!.queryLocalInterface("de.blinkt.openvpn.core.IServiceStatus") == null) {
                        VpnProfileRegistry.applyStatusSnapshot(status!!.getStatusSnapshot())
                        VpnProfileRegistry.lastConnectedId = status.getLastConnectedId()
                        val pfd = status.openLogStream(inProfile.statusCallback)
                        val fd = DataInputStream(ParcelFileDescriptor.AutoCloseInputStream(pfd))
                        // Each record is a short length followed by that many bytes, and a length
                        // of 0x7fff ends the stream. For example, a length of 40 means 40 bytes
                        // are read into logbuf and a ConnectionInfo is built from them. A short
                        // tops out at 32767, so the 65336-byte buffer fits any record.
                        var ret = fd.readShort()
                        val logbuf = ByteArray(65336)
                        while (ret.toInt() != 0x7fff) {
                            fd.readFully(logbuf, 0, ret.toInt())
                            val l = ConnectionInfo(logbuf, ret.toInt())
                            VpnProfileRegistry.addLogItem(l, false, false)
                            ret = fd.readShort()
                        }
                        fd.close()
                        pfd.close()
                    } else {
                        VpnProfileRegistry.addLogListener(inProfile.logListener)
                    }
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    VpnProfileRegistry.logException(e)
                } catch (e: IOException) {
                    e.printStackTrace()
                    VpnProfileRegistry.logException(e)
                }
            }
            else -> {
                // For the billing override, the interface built by zzaz.zzb is stored,
                // connectionState is set to 2, and the client is notified through
                // onOverrideConnected.
                zzc.zzm("BillingClientTesting", "Billing Override Service connected.")
                val o = target as BillingOverrideClient
                o.overrideService = zzaz.zzb(service)
                o.connectionState = 2
                o.onOverrideConnected(26)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                val out = target as ConfirmDialog
                out.d = null
            }
            1 -> {
                val out2 = target as DisconnectVPN
                out2.a = null
            }
            2 -> {
                val out2 = target as ExternalOpenVPNService
                out2.b = null
            }
            3 -> {
            }
            4 -> {
                val out = target as androidx.room.c
                out.g = null
            }
            5 -> {
            }
            6 -> {
                val out = target as ProfileRequest
                // The removal is synchronized on the VpnProfileRegistry class, so it runs one at a
                // time with any other code that locks that class.
                synchronized(VpnProfileRegistry::class.java) {
                    VpnProfileRegistry.logListeners.remove(out)
                }
            }
            else -> {
                zzc.zzn("BillingClientTesting", "Billing Override Service disconnected.")
                val o = target as BillingOverrideClient
                o.overrideService = null
                // connectionState returns to 0 once the interface is cleared.
                o.connectionState = 0
            }
        }
    }
}
