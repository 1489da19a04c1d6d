package app.obrevik.vpn.presentation

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lornenex.singbox.bg.ServiceConnectionHelper
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.core.service.OpenVpnService
import de.blinkt.openvpn.core.OpenVPNService
import io.nekohasekai.sfa.ProxyService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService

/**
 * For tests: plays the device's part for the VPN engine services, which Robolectric neither
 * creates on bind nor runs on start. The engines' services are bound to their binders as the system
 * would, and each start intent the program sends is run by the created service.
 */
class EngineHost {
    val app: Application = ApplicationProvider.getApplicationContext()
    private val proxy: ServiceController<ProxyService> = Robolectric.buildService(ProxyService::class.java).create()
    private val openVpn: ServiceController<OpenVPNService> = Robolectric.buildService(OpenVPNService::class.java).create()
    private val openConnect = mutableListOf<ServiceController<OpenVpnService>>()

    /** Runs a start of any other service (e.g. the widget's VpnConnectService). */
    var otherServices: (Intent) -> Unit = {}

    init {
        // The user has granted VPN consent before (VpnService.prepare gives no intent), and the
        // device's active network reaches the internet.
        ShadowVpnService.setPrepareResult(null)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
        )
        val shadow = shadowOf(app)
        shadow.setComponentNameAndServiceForBindServiceForIntent(
            Intent(ServiceConnectionHelper.ACTION_SERVICE).setPackage(app.packageName),
            ComponentName(app, ProxyService::class.java),
            proxy.get().onBind(Intent()),
        )
        shadow.setComponentNameAndServiceForBindService(
            ComponentName(app, OpenVPNService::class.java), openVpn.get().onBind(Intent()),
        )
        // The SDK keeps its VPN manager (and the sing-box core bound at its creation) for the life of
        // the process; each test starts with one made in its own application.
        MelmezaSDK::class.java.getDeclaredField("vpnManager").apply { isAccessible = true }.set(MelmezaSDK, null)
        MelmezaSDK.init()
    }

    /** Runs every service start the program has asked for since the last call. */
    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            // Robolectric lists bindService intents here too; a bind does not run onStartCommand.
            if (intent.action == OpenVPNService.START_SERVICE || intent.action == ServiceConnectionHelper.ACTION_SERVICE) continue
            when (intent.component?.className) {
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
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            runStartedServices()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
