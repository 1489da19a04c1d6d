/*
 * Immutable state for a notifications view, holding notifications grouped by string key plus
 * markers for pending deletion, clear-all confirmation and the most recently deleted item.
 */
package app.obrevik.vpn.domain.model

data class NotificationUiState(
    val isLoading: Boolean = true,
    val notifications: Map<String, List<NotificationItem>> = emptyMap(),
    val itemToDelete: NotificationItem? = null,
    val showClearAllConfirmation: Boolean = false,
    val recentlyDeletedItem: NotificationItem? = null
)
