/*
 * Builds the profile screen in two layers. ProfileScreen reads user status, the unread
 * notification count, the profile image and the device list from view models. It then passes plain
 * values and callbacks to ProfileScreenDesign, which lays out a top bar and a detail card. The
 * image and device loads start once on first composition, and the screen recomposes as the
 * collected flows emit.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import alnolia.NotificationViewModelFactory
import alnolia.UserInfo
import alnolia.UserUtils
import alnolia.ViewModelFactory
import app.obrevik.vpn.R

import app.obrevik.vpn.presentation.screens.main.notification.NotificationViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ProfileScreen(
    profileViewModel: ProfileViewModel = viewModel(factory = ViewModelFactory()),
    onLogout: (message: String) -> Unit,
    devicesViewModel: DevicesViewModel = viewModel(factory = ViewModelFactory()),
    onNavigate: (String) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onUpgradeClick: () -> Unit = {},
    onFaqClick: () -> Unit = {},
    onNotificationClick: () -> Unit = {},
    notificationViewModel: NotificationViewModel = viewModel(
        factory = NotificationViewModelFactory(LocalContext.current.applicationContext)
    )
) {
    // Wrapped in remember, so it is built once per composition and is not re-read on later
    // recompositions.
    val userInfo = remember { UserInfo() }

    // Also evaluated once, so a change in validity shows only after the screen leaves and
    // re-enters composition.
    val isInvalidUser: Boolean = remember { UserUtils.isInValidUser() }

    // Branches are checked in order and the first match wins. For example, a user with isLoyalUser
    // 1 and userStatus "3" is labelled loyal, not expired.
    val strStatus = when {
        // 1. Loyal check always takes top priority
        userInfo.isLoyalUser == 1 -> stringResource(R.string.loyal)

        // 2. Expired and scratch-card users
        userInfo.userStatus == "3" -> stringResource(R.string.expired)
        // Status and type are compared as strings, so a value such as "03" would not match and
        // falls through to the next branch.
        userInfo.userType == "1" -> stringResource(R.string.scratch_card)

        // 3. Invalid user
        isInvalidUser -> stringResource(R.string.free)

        // 4. Otherwise premium
        else -> stringResource(R.string.premium)
    }



    // Lifecycle-aware collection stops collecting while the screen is below the started state.
    val unreadCount by notificationViewModel.unreadCount.collectAsStateWithLifecycle()
    val profileImageUri by profileViewModel.profileImageUri.collectAsStateWithLifecycle()
    // A Unit key makes this run only on entering composition, not on every recomposition.
    LaunchedEffect(Unit) {
        profileViewModel.loadProfileImageUri()
    }

    val context = LocalContext.current

    LaunchedEffect(Unit) {
        devicesViewModel.fetchDevices()
    }
    val devicesUiState by devicesViewModel.uiState.collectAsStateWithLifecycle()
    // The count is the size of whatever list uiState currently holds, so it updates when
    // fetchDevices publishes a new list.
    val devicesCount = devicesUiState.devices.size


    ProfileScreenDesign(
        imageUri = profileImageUri,
        devicesCount = devicesCount,
        onNavigate = onNavigate,
        onNavigateBack = onNavigateBack,
        onLogout = {
            val manager = DragonCalloutManager(context)
            manager.showAppToast("Logout success", DragonCalloutType.SUCCESS)
            CoroutineScope(Dispatchers.IO).launch {
                // logout runs on the IO dispatcher. Because of the sequential launch, the caller's
                // onLogout fires only after it returns.
                profileViewModel.logout(context)
                // The switch to Main makes the navigation callback run on the UI thread.
                withContext(Dispatchers.Main) { onLogout("Logout success") }
            }
        },
        onUpgradeClick = onUpgradeClick,
        onFaqClick = onFaqClick,
        onNotificationClick = onNotificationClick,
        unreadCount = unreadCount,
        userTypeLabel = strStatus
    )
}


/**
 * Stateless apart from the expand flag, and it renders only the values it is given.
 */
@Composable
fun ProfileScreenDesign(
    imageUri: String,
    devicesCount: Int,
    onNavigate: (String) -> Unit,
    onNavigateBack: () -> Unit,
    onLogout: () -> Unit,
    onUpgradeClick: () -> Unit,
    onFaqClick: () -> Unit,
    onNotificationClick: () -> Unit,
    unreadCount : Int,
    userTypeLabel: String
) {
    // The MutableState itself, not its value, is passed down so ProfileDetailCard can both read
    // and toggle it. It survives recomposition but resets when this composable leaves composition.
    val expanded = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBarWithBack(
                imageUrl = imageUri,
                onNotificationClick = onNotificationClick,
                onNavigateBack = onNavigateBack,
                onUpgradeClick = onUpgradeClick,
                onFaqClick = onFaqClick,
                unreadCount  = unreadCount
            )
        },
        content = { innerPadding ->
            ProfileDetailCard(
                innerPadding = innerPadding,
                onNavigate = onNavigate,
                devicesCount = devicesCount,
                userTypeLabel = userTypeLabel,
                expanded = expanded,
                onLogout = onLogout
            )
        }
    )


}
