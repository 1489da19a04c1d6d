/*
 * Draws the centred top bar of the main tabs. The title comes from matching the current route
 * against the tab list, and the profile button hands off to the caller's callback. The bell
 * navigates to the notification screen and carries a badge fed by the notification view model's
 * unread-count flow.
 */
package alnolia

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.obrevik.vpn.presentation.screens.main.notification.NotificationUiState
import app.obrevik.vpn.presentation.screens.main.notification.NotificationViewModel
import com.melmeza.vpnsdk.model.VPNStatus

/**
 * The top bar over the main graph's tabs: the open tab's title, the profile (which opens the
 * profile overlay) and the notifications with the unread count. Outside the main graph the screens
 * draw their own bars, so nothing is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    currentRoute: String?,
    navController: NavController,
    notificationViewModel: NotificationViewModel,
    isInMainGraph: Boolean,
    items: List<BottomNavItem>,
    notificationUiState: NotificationUiState,
    onOpenProfile: () -> Unit,
    connectionUiState: VPNStatus,
    primaryGlobalState: Boolean,
    secondaryGlobalState: Boolean,
) {
    // This return comes before any state is collected, so the unread-count flow is observed only
    // while the main graph is shown.
    if (!isInMainGraph) return

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // badge updates only while the bar is visible.
    val unreadCount by notificationViewModel.unreadCount.collectAsStateWithLifecycle()
    // The match is an exact comparison of full route strings. When nothing matches, because
    // currentRoute is null or not a tab, the title slot stays empty.
    val tab = items.firstOrNull { it.route == currentRoute }

    CenterAlignedTopAppBar(
        title = { if (tab != null) Text(text = stringResource(tab.title)) },
        navigationIcon = {
            IconButton(onClick = onOpenProfile) {
                Icon(Icons.Filled.AccountCircle, contentDescription = "profile")
            }
        },
        actions = {
            IconButton(onClick = { navController.navigate("notification_screen") }) {
                // The badge is drawn only for a positive count; zero shows the bare bell.
                BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
                    Icon(Icons.Filled.Notifications, contentDescription = "notifications")
                }
            }
        },
    )
}
