package app.obrevik.vpn.presentation

import android.os.Build
import alnolia.PushNotificationController
import alnolia.ShouldRequestNotificationPermissionUseCase
import alnolia.UserPrefsRepository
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
    shouldRequestNotificationPermission: ShouldRequestNotificationPermissionUseCase,
    private val userPrefsRepository: UserPrefsRepository,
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
            if (Build.VERSION.SDK_INT >= 33 &&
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
}
