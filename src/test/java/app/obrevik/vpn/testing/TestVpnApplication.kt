package app.obrevik.vpn.testing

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
    }
}
