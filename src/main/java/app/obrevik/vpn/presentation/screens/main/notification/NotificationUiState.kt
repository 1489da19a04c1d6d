package app.obrevik.vpn.presentation.screens.main.notification

import app.obrevik.vpn.domain.model.NotificationItem

/**
 * State of the notifications screen. [groups] holds the notifications by the day they were shown
 * ("yyyy-MM-dd"), newest day first.
 */
data class NotificationUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val groups: Map<String, List<NotificationItem>> = emptyMap(),
    val itemToDelete: NotificationItem? = null,
    val recentlyDeletedItem: NotificationItem? = null,
    val showClearAllDialog: Boolean = false,
    val showSnackbar: Boolean = false,
)

/**
 * Groups the notifications (newest first, as the database returns them) by the date part of their
 * show time; the order of days and of items within a day is kept.
 */
fun groupNotificationsByDate(notifications: List<NotificationItem>): Map<String, List<NotificationItem>> =
    notifications.groupBy { it.offerShowAt?.take(10).orEmpty() }
