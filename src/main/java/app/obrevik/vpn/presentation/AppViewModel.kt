package app.obrevik.vpn.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import alnolia.LoginRequiredState
import alnolia.SessionState
import alnolia.PushNotificationController
import alnolia.ShouldRequestNotificationPermissionUseCase
import alnolia.MmkvStore2
import androidx.activity.result.ActivityResult
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.LogOutFromGoogleUseCase
import app.obrevik.vpn.domain.usecases.LogOutWithoutGoogleUseCase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppViewModel(
    private val shouldRequestNotificationPermission: ShouldRequestNotificationPermissionUseCase,
    private val userPrefsRepository: MmkvStore2,
    private val setPushNotificationsUseCase: PushNotificationController,
    private val logoutUseCase: LogOutFromGoogleUseCase,
    private val logOutWithoutGoogleUseCase: LogOutWithoutGoogleUseCase,
) : ViewModel() {

    /**
     * True means the UI should ask for notification permission; it stays false unless the check in
     * init below passes.
     */
    private val mutableNotificationPermission = MutableStateFlow(false)
    val notificationPermission = mutableNotificationPermission.asStateFlow()

    /**
     * Replay 1 lets a late collector still get the last result, and DROP_OLDEST with one extra
     * slot means emitting never suspends.
     */
    private val mutablePermissionEvents = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val permissionEvents = mutablePermissionEvents.asSharedFlow()

    init {
        // The notification permission is asked only once, and only on Android 13+ while it is not granted.
        if (!shouldRequestNotificationPermission.userPrefs.mmkv.decodeBool("notification_permission_requested", false)) {
            val permissions = shouldRequestNotificationPermission.permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(permissions.context, "android.permission.POST_NOTIFICATIONS") != 0
            ) {
                // A non-zero result from checkSelfPermission means the permission is not granted.
                mutableNotificationPermission.value = true
            }
        }

        // initialSetup is tied to viewModelScope and is cancelled when this view model is cleared.
        viewModelScope.launch {
            initialSetup()
        }
    }

    /**
     * Routes AppNavigation navigates to; null means "go back". One extra slot keeps an event sent
     * before AppNavigation collects.
     */
    private val mutableNavigationEvents = MutableSharedFlow<String?>(extraBufferCapacity = 1)
    val navigationEvents = mutableNavigationEvents.asSharedFlow()

    /**
     * True while the app's notification settings are to be opened; AppNavigation launches
     * launchIntent() and reports the return through onActivityResult.
     */
    private val mutableLaunchRequested = MutableStateFlow(false)
    val launchRequested = mutableLaunchRequested.asStateFlow()

    fun launchIntent(): Intent? {
        val context = shouldRequestNotificationPermission.permissions.context
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    }

    /**
     * Back from the notification settings: the push subscription follows what the user chose
     * there, and the answer goes to permissionEvents.
     */
    fun onActivityResult(result: ActivityResult, context: Context) {
        mutableLaunchRequested.value = false
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        setPushNotificationsUseCase.setPushEnabled(enabled)
        mutablePermissionEvents.tryEmit(enabled)
    }

    /**
     * Forced sign-outs (LoginRequiredState, and a "logout" push, which marks the session invalid in
     * SessionState) are handled for as long as the app runs.
     */
    private suspend fun initialSetup() {
        viewModelScope.launch {
            SessionState.userValid.collect { valid ->
                if (!valid) {
                    SessionState.userValid.value = true
                    onForceLogout(false)
                }
            }
        }
        LoginRequiredState.events.collect { withGoogle ->
            viewModelScope.launch { onForceLogout(withGoogle) }
        }
    }

    /**
     * Signs the user out (with the Google sign-out when the session came from Google) and sends the
     * app to sign-in.
     */
    private suspend fun onForceLogout(withGoogle: Boolean) {
        if (withGoogle) logoutUseCase.logOut() else logOutWithoutGoogleUseCase.logOutWithoutGoogle()
        mutableNavigationEvents.emit("auth_graph")
    }
}
