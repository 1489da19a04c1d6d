/*
 * Sets up app-wide services at launch and then reacts to lifecycle changes, incoming intents and
 * push events. onCreate starts storage, the VPN SDK and splash state, and waits up to 60 seconds
 * for the default config before enabling remote config and marking the splash done. After a short
 * delay it refreshes the widget, may auto-connect, requests consent and configures push
 * notifications. handleIntent, called from both onCreate and onNewIntent, turns an intent carrying
 * a URL into an open-offers event. onResume handles a pending session action saved in the
 * key-value store, syncs purchases, starts billing once and resumes an in-app update; onStop and
 * onDestroy release the update listener and the network callback.
 */
package app.obrevik.vpn.presentation.ui

import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import app.obrevik.vpn.presentation.ui.utils.NotificationOpenedHandler
import app.obrevik.vpn.presentation.ui.utils.NotificationReceivedInForgroundHandler
import alnolia.AppContext
import alnolia.AppUtils
import alnolia.AuthUrlOpener
import alnolia.BillingConnectionListener
import alnolia.ConsentManager
import alnolia.EventHub
import alnolia.GoToOffers
import alnolia.LoginRequiredState
import alnolia.MmkvStore
import alnolia.MmkvStore2
import alnolia.NetworkState
import alnolia.NetworkWatcher
import alnolia.NoticeScheduler
import alnolia.PurchaseSyncViewModel
import alnolia.PurchaseTracker
import alnolia.PurchasesUpdateHandler
import alnolia.PushOpenAction
import alnolia.ScreenLauncher
import alnolia.SessionExpired
import alnolia.ViewModelFactory
import alnolia.WidgetUpdater
import app.obrevik.vpn.presentation.screens.splash.SplashViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.remoteConfig
import com.onesignal.OneSignal
import com.onesignal.notifications.IPermissionObserver
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.ConfigInitResult
import com.tencent.mmkv.MMKV
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Implements the push permission and subscription observer interfaces so that onCreate can
 * register the activity itself with OneSignal.
 */
class MainActivity : AppCompatActivity(), IPermissionObserver, IPushSubscriptionObserver {

    /**
     * Public, and the single route for status and speed collection, auto-connect, disconnects and
     * public IP refreshes in this activity.
     */
    val vpnViewModel: ConnectionViewModel by viewModels { ViewModelFactory() }

    // Purchase tracking components
    private val purchaseViewModel: PurchaseSyncViewModel by viewModels { ViewModelFactory() }
    /**
     * Lazy, so the tracker is only created when onResume first reaches the billing branch for a
     * logged-in user; the same instance keeps the started flag that stops billing setup from
     * repeating.
     */
    private val billingClient by lazy { PurchaseTracker(this) }

    val updateRequestCode = 199
    /**
     * Nullable: the snackbar restart action, the resume check and the onStop unregister all skip
     * their work while this is null.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Assigned in onCreate, so it exists before onResume can hand it to startUpdateFlowForResult.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * onStop unregisters this only when both it and appUpdateManager are non-null.
     */
    var installStateListener: InstallStateUpdatedListener? = null

    /**
     * settingsStore holds the auto-connect toggle, while userDefaults supplies the user status,
     * the purchase-pending flag and the input to the consent check.
     */
    private val settingsStore by lazy { MmkvStore2() }
    val userDefaults by lazy { MmkvStore() }
    /**
     * Set in onCreate and read unguarded in onDestroy, so onCreate must have run before the
     * activity is destroyed.
     */
    lateinit var networkMonitor: NetworkState

    /**
     * The URL is read from "url" first and from "launchURL" as a fallback; a missing id becomes an
     * empty string, while the campaign stays nullable. For example, an intent with only
     * launchURL=X produces PushOpenAction("", null, 1), one analytics event and GoToOffers(X).
     */
    fun handleIntent(intent: android.content.Intent?) {
        android.util.Log.d("INTENT_RECEIVE", "Received intent: $intent")
        intent?.let {
            val launchUrl = it.getStringExtra("url") ?: it.getStringExtra("launchURL")
            val intentId = it.getStringExtra("id") ?: ""
            val intentCampaign = it.getStringExtra("campaign")

            // Both URL extras are removed, so a later call with the same Intent object, such as
            // after setIntent in onNewIntent, finds no URL and fires nothing.
            it.removeExtra("url")
            it.removeExtra("launchURL")

            android.util.Log.d("INTENT_RECEIVE", "launchUrl: $launchUrl")
            // Without a URL in either extra, nothing is launched, logged or published.
            launchUrl?.let { url ->
                ScreenLauncher.launch(
                    PushOpenAction(
                        intentId,
                        intentCampaign,
                        1
                    )
                )
                val eventProperties = Bundle()
                eventProperties.putString("push", "notification")
                FirebaseAnalytics.getInstance(this@MainActivity).logEvent("push_notification", eventProperties)
                EventHub.publish(GoToOffers(url))
            }
        }
    }

    /**
     * The snackbar is indefinite, so it stays until the user acts; the !! throws if the content
     * view cannot be found.
     */
    fun showUpdateSnackbar() {
        val newSnackbar = Snackbar.make(
            findViewById<android.view.View>(android.R.id.content)!!,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        )
        // Does nothing when appUpdateManager is null.
        newSnackbar.setAction("RESTART") { appUpdateManager?.completeUpdate() }
        newSnackbar.setActionTextColor(getColor(R.color.widget_status_disconnected))
        newSnackbar.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, which the splash screen library requires.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        // MMKV must be initialized before the lazy MmkvStore and MmkvStore2 fields or any
        // MMKV.mmkvWithID call are first used.
        MMKV.initialize(this)
        AppContext.appContext = this.applicationContext

        enableEdgeToEdge()

        networkMonitor = NetworkState(this, this)
        // Both view models come from the same factory and are scoped to this activity, so they
        // survive configuration changes.
        val splashViewModel = ViewModelProvider(this, ViewModelFactory())[SplashViewModel::class.java]

        val serverViewModel = ViewModelProvider(this, ViewModelFactory())[ServerViewModel::class.java]

        // Filters are cleared only for an already logged-in user, and before the SDK init call.
        if (MelmezaSDK.localStorage.isLoggedIn) {
            serverViewModel.clearFilters()
        }

        MelmezaSDK.init()

        lifecycleScope.launch {
            // withTimeoutOrNull yields null after 60000 ms, which falls into the else branch just
            // like a non-Success result.
            val configResult = withTimeoutOrNull(60000) {
                MelmezaSDK.setOnDefaultConfigInit(false)
            }

            if (configResult is ConfigInitResult.Success) {
                MelmezaSDK.initFirebase(false, false)
                // "update_priority" defaults to 5 until a fetched value is activated; the
                // completion listener is empty, so the fetch result is not acted on here.
                Firebase.remoteConfig.let { config ->
                    val defaults =
                        mapOf(
                            "update_priority" to 5,
                        )
                    config.setDefaultsAsync(defaults)
                    config.fetchAndActivate().addOnCompleteListener { }
                }
            } else {
                Log.e("MainActivity", "Config init failed or timed out: $configResult")
            }

            // Runs on success, failure and timeout alike, so the splash is never held waiting for
            // config.
            splashViewModel.configLoaded.value = true
            splashViewModel.onConfigInitialized()
        }

        // The result callback is empty; the launcher only exists to pass to
        // startUpdateFlowForResult. Registration happens in onCreate because launchers must be
        // registered before the activity is started.
        activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult(),
            ) { }

        // Observe SDK-backed status
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the empty collector when the activity stops and restarts
            // it on start, so the flow is only collected while the activity is at least STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vpnViewModel.vpnStatus.collect { }
            }
        }

        // Observe SDK-backed speed
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vpnViewModel.vpnSpeed.collect { }
            }
        }

        lifecycleScope.launch {
            // Delays the widget refresh, auto-connect, consent and push setup by 500 ms after
            // onCreate.
            delay(500.milliseconds)

            // Update the home screen widget with the current server and connection state
            withContext(Dispatchers.IO) {
                val selected = MelmezaSDK.getSelectedServer()
                // The widget label prefers the server city, then the country name, then an empty
                // string; for example, a server with a null city and country name "Spain" shows
                // "Spain".
                val city = selected?.serverCity
                    ?: selected?.countryName
                    ?: ""
                val code = selected?.countryCode ?: ""
                // Order matters: a logged-out user shows STATE_LOGGED_OUT even if a tunnel is up, and
                // STATE_CONNECTED wins over STATE_CONNECTING.
                val state = when {
                    !MelmezaSDK.localStorage.isLoggedIn -> VpnWidgetProvider.STATE_LOGGED_OUT
                    MelmezaSDK.isVpnConnected() -> VpnWidgetProvider.STATE_CONNECTED
                    MelmezaSDK.isVpnConnecting() -> VpnWidgetProvider.STATE_CONNECTING
                    else -> VpnWidgetProvider.STATE_DISCONNECTED
                }
                WidgetUpdater.update(this@MainActivity, state, city, code)
            }

            // Auto-connect to the selected server if enabled
            if (!MelmezaSDK.isVpnConnected() && !MelmezaSDK.isVpnConnecting() &&
                settingsStore.mmkv.decodeBool("autoConnectEnable", false) &&
                !AppUtils.isAutoConnectBlocked() && !AppUtils.isAutoConnectPaused() &&
                userDefaults.getUserStatus() != "3"
            ) {
                // Reached only when no tunnel is up or starting, auto-connect is enabled, it is
                // neither blocked nor paused, and the user status is not "3".
                lifecycleScope.launch {
                    val server = withContext(Dispatchers.IO) {
                        // The selection is matched by ipId against the current server list, and
                        // the list entry is the one connected; no selection, no list, no match or
                        // a locked server all give null, and then nothing happens.
                        val selected = MelmezaSDK.getSelectedServer() ?: return@withContext null
                        val servers = MelmezaSDK.getVpnServerList() ?: return@withContext null
                        val match = servers.firstOrNull { it.ipId == selected.ipId }
                            ?: return@withContext null
                        if (NoticeScheduler.isServerLocked(match.ipId.toString())) null else match
                    }
                    if (server != null) {
                        vpnViewModel.connectToServer(server, userDefaults)
                    }
                }
            }

            val consentParams = Bundle()
            consentParams.putLong("timestamp", System.currentTimeMillis())
            Log.w("Analytics", "Legacy logEvent('consent_initialization') ignored \u2014 migrate to a typed AnalyticsEvent")
            if (AppUtils.shouldRequestConsent(userDefaults)) {
                // The consent manager is created once and reused through its static instance on
                // later launches.
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = ConsentManager()
                }
                ConsentManager.instance?.requestConsent(this@MainActivity)
            }

            // OneSignal is configured on the IO dispatcher; initWithContext has to come before the
            // listeners and observers are added.
            withContext(Dispatchers.IO) {
                val oneSignalAppId = "YOUR_ONESIGNAL_APP_ID"
                OneSignal.initWithContext(this@MainActivity, oneSignalAppId)

                // Register notification event listeners
                OneSignal.Notifications.addClickListener(
                    NotificationOpenedHandler(
                        this@MainActivity,
                    ),
                )
                OneSignal.Notifications.addForegroundLifecycleListener(
                    NotificationReceivedInForgroundHandler(
                        this@MainActivity,
                    ),
                )

                // The in-app message click handler is given this activity as its context.
                OneSignal.InAppMessages
                    .addClickListener(AuthUrlOpener().also { it.context = this@MainActivity })

                // Register observers
                OneSignal.Notifications.addPermissionObserver(this@MainActivity)
                OneSignal.User.pushSubscription.addObserver(this@MainActivity)

                // With consent required, OneSignal holds back data until consentGiven is set,
                // which happens below if permission is already granted, or later in
                // onNotificationPermissionChange.
                OneSignal.consentRequired = true

                // A device counts as a TV if either the UI mode is television or the leanback
                // feature is present; in-app messages are paused on such devices.
                val isTV =
                    (getSystemService(UI_MODE_SERVICE) as UiModeManager).currentModeType ==
                        Configuration.UI_MODE_TYPE_TELEVISION ||
                        packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                if (isTV) {
                    OneSignal.InAppMessages.paused = true
                }
                // If notification permission is already granted, give consent
                if (OneSignal.Notifications.permission) {
                    OneSignal.consentGiven = true
                    OneSignal.User.pushSubscription.optIn()
                }
            }
        }

        // Handles the launch intent; intents that arrive later come through onNewIntent.
        handleIntent(intent)

        // Set the content of the activity
        setContent {
            MainNavigationWrapper()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        MelmezaSDK.onDestroyCleanUp()

        // The callback is unregistered only while the registered flag is set; the flag is cleared
        // only on success, and an IllegalArgumentException is printed instead of crashing
        // teardown.
        networkMonitor.let {
            if (it.registered) {
                try {
                    (it.connectivityManager as ConnectivityManager)
                        .unregisterNetworkCallback(it.networkCallback as NetworkWatcher)
                    it.registered = false
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)

        // setIntent makes getIntent return the newest intent, which handleIntent then strips of
        // its URL extras.
        setIntent(intent)

        handleIntent(intent)
    }

    override fun onNotificationPermissionChange(granted: Boolean) {
        try {
            MMKV.mmkvWithID("PREFS_PRIVATE")
        } catch (e: Throwable) {
        }
        // A grant gives consent and opts in to push; a denial only marks notifications disabled in
        // SDK storage, and consentGiven is not reset here.
        if (granted) {
            OneSignal.consentGiven = true
            OneSignal.User.pushSubscription.optIn()
        } else {
            MelmezaSDK.localStorage.setNotificationDisable(true)
        }
    }

    override fun onPause() {
        super.onPause()

        MelmezaSDK.onPauseCleanUp()
    }

    /**
     * MMKV failures are swallowed, leaving mmkv null, so nothing is stored.
     */
    override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
        val mmkv =
            try {
                MMKV.mmkvWithID("PREFS_PRIVATE")
            } catch (e: Throwable) {
                null
            }
        val current = state.current.id
        // The subscription id is saved as "pushToken" only when it is non-empty and differs from
        // the stored one ignoring case.
        if (!current.isNullOrEmpty()) {
            val savedPushToken = mmkv?.decodeString("pushToken") ?: ""
            if (!savedPushToken.equals(current, ignoreCase = true)) {
                mmkv?.encode("pushToken", current)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        MelmezaSDK.onAppResumed()

        val eventStore = MmkvStore()
        val eventMmkv = eventStore.mmkv
        // The stored kind "expired" maps to SubscriptionExpired, "login_required" to LoginRequired
        // with an empty message turned into null, and anything else, including a missing value, to
        // None.
        val kind = eventMmkv?.decodeString("pendingSessionActionKind") ?: ""
        when (val pendingAction = when {
            kind == "expired" -> app.obrevik.vpn.domain.model.PendingSessionAction.SubscriptionExpired
            kind == "login_required" -> app.obrevik.vpn.domain.model.PendingSessionAction.LoginRequired(
                eventMmkv?.decodeString("pendingSessionActionMessage").orEmpty().ifEmpty { null }
            )
            else -> app.obrevik.vpn.domain.model.PendingSessionAction.None
        }) {
            is app.obrevik.vpn.domain.model.PendingSessionAction.None -> Unit
            is app.obrevik.vpn.domain.model.PendingSessionAction.LoginRequired -> {
                // Both actions first stop a connected or connecting tunnel, then signal the UI and
                // clear the stored action, so each saved action is handled on one resume only.
                if (MelmezaSDK.isVpnConnected() || MelmezaSDK.isVpnConnecting()) {
                    vpnViewModel.disconnect()
                }
                // A non-empty message is copied to "pendingLoginErrorMessage" before the stored
                // action is cleared.
                pendingAction.errorMessage?.let { errorMsg ->
                    if (errorMsg.isNotEmpty()) {
                        eventMmkv?.encode("pendingLoginErrorMessage", errorMsg)
                    }
                }
                LoginRequiredState.events.tryEmit(false)
                eventStore.clearPendingAction()
            }
            is app.obrevik.vpn.domain.model.PendingSessionAction.SubscriptionExpired -> {
                if (MelmezaSDK.isVpnConnected() || MelmezaSDK.isVpnConnecting()) {
                    vpnViewModel.disconnect()
                }
                EventHub.publish(SessionExpired)
                eventStore.clearPendingAction()
            }
        }

        // Sync pending purchases on resume
        if (MelmezaSDK.localStorage.isLoggedIn) {
            // Pending purchases are synced on every resume while the flag is set, and only for
            // logged-in users.
            if (userDefaults.isPurchasePending()) {
                purchaseViewModel.syncPendingPurchase()
            }
            // Connect the billing client once
            val tracker = billingClient
            // started is set before startConnection, so a later resume never builds a second
            // client, even if the connection attempt is still running or has failed.
            if (!tracker.started) {
                tracker.started = true
                val client = BillingClient.newBuilder(tracker.appContext)
                    .setListener(PurchasesUpdateHandler(10))
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build()
                tracker.billingClient = client
                client.startConnection(BillingConnectionListener(tracker, 24))
            }
        }

        // Refresh public IP on resume if VPN is disconnected
        if (!MelmezaSDK.isVpnConnected() && !MelmezaSDK.isVpnConnecting()) {
            // The public IP is refreshed only while no tunnel is connected or connecting.
            vpnViewModel.refreshPublicIp()
        }
        // Resume in-app update check if previously started
        val updateManager = appUpdateManager
        if (updateManager != null) {
            // A finished download shows the restart snackbar; an update already in progress is
            // resumed as an immediate flow through activityResultLauncher; any other state does
            // nothing.
            updateManager.appUpdateInfo?.addOnSuccessListener { info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    showUpdateSnackbar()
                } else if (info.updateAvailability() ==
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    updateManager.startUpdateFlowForResult(
                        info,
                        activityResultLauncher,
                        AppUpdateOptions.defaultOptions(
                            AppUpdateType.IMMEDIATE,
                        ),
                    )
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The install listener is removed when the activity stops; nothing in this activity
        // registers it again on start.
        MelmezaSDK.onStopCleanUp()
        // Unregister update listener
        val updateManager = appUpdateManager
        if (updateManager != null) {
            val listener = installStateListener
            if (listener != null) {
                updateManager.unregisterListener(listener)
            }
        }
    }

    companion object {
        /**
         * Compile-time constant for tab index 0, readable without an activity instance.
         */
        const val initialTab: Int = 0
    }
}
