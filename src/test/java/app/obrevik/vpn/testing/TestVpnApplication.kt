package app.obrevik.vpn.testing

import alnolia.AppContext
import alnolia.EventHub
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication
import com.tencent.mmkv.MMKV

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
        // A test process makes one application per test: each starts as in a new process, without
        // MainActivity's application context, which AppContext keeps, or the last app event (e.g.
        // an opened push's GoToOffers), which EventHub replays to a new collector.
        AppContext.appContext = null
        EventHub.eventFlow.resetReplayCache()
        EventHub.lastEvent = null
    }
}
