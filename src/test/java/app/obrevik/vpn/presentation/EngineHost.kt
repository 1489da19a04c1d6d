/*
 * Sets up, for each test, the device-side parts the VPN engines need under Robolectric: VPN
 * consent, an active network with internet, answering package and VPN system services, and bound
 * binders for ProxyService and OpenVPNService. An EngineHost must be built before anything binds
 * or starts an engine. Its init registers the binder answers and then re-initialises MelmezaSDK
 * against them. Afterwards a test calls runStartedServices or idleUntil to run the start intents
 * the program sent, each routed to the matching service controller. Each established tunnel's
 * config is added to tunnels.
 */
package app.obrevik.vpn.presentation

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.IPackageManager
import android.net.ConnectivityManager
import android.net.IVpnManager
import android.net.NetworkCapabilities
import android.os.IInterface
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.test.core.app.ApplicationProvider
import com.android.internal.net.VpnConfig
import com.lornenex.singbox.bg.ServiceConnectionHelper
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.core.service.OpenVpnService
import de.blinkt.openvpn.core.OpenVPNService
import io.nekohasekai.sfa.ProxyService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.lang.reflect.Proxy

/**
 * For tests: plays the device's part for the VPN engine services, which Robolectric neither
 * creates on bind nor runs on start. The engines' services are bound to their binders as the system
 * would, and each start intent the program sends is run by the created service.
 */
class EngineHost {
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Created once per host. Its onBind binder is what bindService returns, and later start
     * intents run on this same instance.
     */
    private val proxy: ServiceController<ProxyService> = Robolectric.buildService(ProxyService::class.java).create()
    private val openVpn: ServiceController<OpenVPNService> = Robolectric.buildService(OpenVPNService::class.java).create()
    /**
     * OpenVpnService is built anew for each start intent, because the intent is passed at build
     * time. Each controller is kept in this list.
     */
    private val openConnect = mutableListOf<ServiceController<OpenVpnService>>()

    /** The tunnels the device's VPN manager established (each VpnService.Builder's config), newest last. */
    val tunnels = mutableListOf<VpnConfig>()

    /** Runs a start of any other service (e.g. the widget's VpnConnectService). */
    var otherServices: (Intent) -> Unit = {}

    init {
        // The user has granted VPN consent before (VpnService.prepare gives no intent), and the
        // device's active network reaches the internet.
        ShadowVpnService.setPrepareResult(null)
        // The capabilities are attached to whichever network is active, so a
        // NET_CAPABILITY_INTERNET check on it passes.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
        )
        // The device's package and VPN managers: a VPN service's builder looks up each app it is
        // given in the first and has the second establish its tunnel.
        deviceService<IPackageManager>("package") { method, args ->
            if (method == "getApplicationInfo") runCatching { app.packageManager.getApplicationInfo(args[0] as String, 0) }.getOrNull() else null
        }
        // Only establishVpn is answered; every other VPN manager call returns null.
        deviceService<IVpnManager>("vpn_management") { method, args ->
            if (method != "establishVpn") return@deviceService null
            // args[0] is the VpnConfig that the VpnService.Builder passed.
            tunnels.add(args[0] as VpnConfig)
            // The tun descriptor is a real cache-dir file, created if absent and opened
            // read-write. Every tunnel shares the same path.
            ParcelFileDescriptor.open(File(app.cacheDir, "tun"), ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE)
        }
        val shadow = shadowOf(app)
        // The match is by intent, so a bind must carry ServiceConnectionHelper.ACTION_SERVICE and
        // this app's package to receive the ProxyService binder.
        shadow.setComponentNameAndServiceForBindServiceForIntent(
            Intent(ServiceConnectionHelper.ACTION_SERVICE).setPackage(app.packageName),
            ComponentName(app, ProxyService::class.java),
            proxy.get().onBind(Intent()),
        )
        // OpenVPNService is matched by component instead, so any intent naming that class gets its
        // binder.
        shadow.setComponentNameAndServiceForBindService(
            ComponentName(app, OpenVPNService::class.java), openVpn.get().onBind(Intent()),
        )
        // The SDK keeps its VPN manager (and the sing-box core bound at its creation) for the life of
        // the process; each test starts with one made in its own application.
        MelmezaSDK::class.java.getDeclaredField("vpnManager").apply { isAccessible = true }.set(MelmezaSDK, null)
        // init runs only after the binders above are registered, because the manager it creates
        // binds to the sing-box core at creation.
        MelmezaSDK.init()
    }

    /** Registers the system service [name], which gives [answer] (method name, arguments) to each call. */
    private inline fun <reified T : IInterface> deviceService(name: String, crossinline answer: (String, Array<Any?>) -> Any?) =
        ShadowServiceManager.addBinderService(name, T::class.java, Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T)

    /** Runs every service start the program has asked for since the last call. */
    fun runStartedServices() {
        // Drains the started-service queue until nextStartedService returns null, including any
        // starts that these services send while running.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            // Robolectric lists bindService intents here too; a bind does not run onStartCommand.
            if (intent.action == OpenVPNService.START_SERVICE || intent.action == ServiceConnectionHelper.ACTION_SERVICE) continue
            when (intent.component?.className) {
                // Each start uses flags 0 and startId 1.
                ProxyService::class.java.name -> proxy.withIntent(intent).startCommand(0, 1)
                OpenVPNService::class.java.name -> openVpn.withIntent(intent).startCommand(0, 1)
                OpenVpnService::class.java.name -> openConnect.add(
                    Robolectric.buildService(OpenVpnService::class.java, intent).create().startCommand(0, 1),
                )
                else -> otherServices(intent)
            }
        }
    }

    /** Runs the main looper and the started services until [condition] holds (at most 5 s). */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Each pass runs the main looper, then any new service starts, then sleeps 20 ms so
        // background threads can make progress. The loop ends when the condition holds or the
        // deadline passes, without failing.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            runStartedServices()
            Thread.sleep(20)
        }
        // One last idle runs work posted by the final pass, even if the condition already held on
        // entry.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
