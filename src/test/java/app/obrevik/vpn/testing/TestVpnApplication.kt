/*
 * Starts the test application in the order a device process would: a crash handler first, then
 * Firebase with its sessions service bound, the VPN library and MMKV storage, an online active
 * network, cleared per-process singletons, and last the Play billing service. Robolectric builds
 * one application object per test in the same JVM. Because of that, onCreate must undo the static
 * state the previous test's instance left behind, namely the FirebaseApp list, AppContext and
 * EventHub's replay cache, before the test body runs.
 */
package app.obrevik.vpn.testing

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import alnolia.AppContext
import alnolia.EventHub
import com.google.firebase.FirebaseApp
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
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
        // Android's runtime gives each process a default uncaught-exception handler (it logs the crash)
        // before any provider runs; Crashlytics, started below, hands crashes on to it and, on a JVM,
        // which has none, would end the test process. Here the crash is printed, as a JVM does.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        // What the merged manifest's FirebaseInitProvider does at a device's process start (Robolectric
        // runs no content provider): the default FirebaseApp, from the google-services values (the
        // project's placeholders). Firebase Sessions, which it starts, binds its SessionLifecycleService,
        // which Robolectric neither creates on bind nor hands over: the service is bound as Android would.
        @Suppress("UNCHECKED_CAST")
        val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        // The binder below is registered for this exact intent, with the action set to this
        // process's pid and the package set, so only a bind whose intent matches it receives that
        // binder.
        val bind = Intent(this, sessions).setAction(Process.myPid().toString()).setPackage(packageName)
        // The service is built and created through Robolectric, and the binder its onBind returns
        // is what the matching bind is handed.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(this, sessions), Robolectric.buildService(sessions, bind).create().get().onBind(bind))
        // Deleting first makes initializeApp build a new default app on this application object
        // rather than keep the previous test's one.
        FirebaseApp.getApps(this).forEach { it.delete() } // the last test's, as in a new process
        FirebaseApp.initializeApp(this)
        initializeVpnLibrary()
        // MMKV must be initialized before any MMKV instance is opened, so this runs ahead of
        // initMmkvStorage.
        MMKV.initialize(this)
        initMmkvStorage()
        MelmezaSDK.firebaseInitCallBack = this
        // The device is online: Robolectric's active network gets the internet capability that the
        // app's connectivity checks read (a real device's network has it).
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        // A fresh capabilities object carries only what is added here, so every capability other
        // than INTERNET stays absent.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are tied to whichever network Robolectric reports as active at this
        // moment.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // A test process makes one application per test: each starts as in a new process, without
        // MainActivity's application context, which AppContext keeps, or the last app event (e.g.
        // an opened push's GoToOffers), which EventHub replays to a new collector.
        AppContext.appContext = null
        // resetReplayCache empties the shared flow's replay buffer, so a collector started in this
        // test never receives an event emitted in an earlier one.
        EventHub.eventFlow.resetReplayCache()
        EventHub.lastEvent = null
        // The device's Play Store: its billing service, which the billing library binds.
        PlayStoreStandIn.install(this)
    }
}
