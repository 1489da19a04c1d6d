package app.obrevik.vpn.testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import alnolia.AppContext
import alnolia.EventHub
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication
import com.tencent.mmkv.MMKV
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.play.PlayStoreStandIn

/**
 * The test application: the same start as VpnApplication.onCreate, except initThreatProtection.
 * Tests begin behind the tamper check (which refuses this package and an emulator host, Robolectric
 * included); the check itself is untouched and VpnApplication keeps it.
 */
class TestVpnApplication : VpnApplication() {
    override fun onCreate() {
        initializeVpnLibrary()
        MMKV.initialize(this)
        initMmkvStorage()
        MelmezaSDK.firebaseInitCallBack = this
        // The device is online: Robolectric's active network gets the internet capability that the
        // app's connectivity checks read (a real device's network has it).
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // A test process makes one application per test: each starts as in a new process, without
        // MainActivity's application context, which AppContext keeps, or the last app event (e.g.
        // an opened push's GoToOffers), which EventHub replays to a new collector.
        AppContext.appContext = null
        EventHub.eventFlow.resetReplayCache()
        EventHub.lastEvent = null
        // The device's Play Store: its billing service, which the billing library binds.
        PlayStoreStandIn.install(this)
    }
}
