/*
 * Drives the notifications screen: the view model reads stored notifications once per load, groups
 * them by date and publishes them in a single UI state flow alongside dialog and snackbar flags.
 * Delete, undo and clear-all write through the repository and then reload the list. A shared sync
 * object supplies the unread count and an insert signal that triggers reloads. The loading and
 * refreshing flags let refresh() drop requests while a load is running.
 */
package app.obrevik.vpn.presentation.screens.main.notification

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.data.sync.NotificationSync
import app.obrevik.vpn.domain.model.NotificationItem
import app.obrevik.vpn.domain.repository.NotificationRepository
import com.melmeza.vpnsdk.VpnApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationViewModel(
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationUiState())
    val uiState: StateFlow<NotificationUiState> = _uiState.asStateFlow()

    /**
     * Taken straight from the shared sync object, so this view model does not compute or own the
     * count.
     */
    val unreadCount = NotificationSync.unreadCount

    init {
        // Refreshes the shared sync state before the first load starts.
        NotificationSync.refresh(VpnApplication.get())
        loadNotifications(isInitialLoad = true)

        // Reload whenever a new notification is inserted.
        viewModelScope.launch {
            // Goes through refresh(), so an insert signal that arrives while a load is in flight
            // is ignored rather than queued.
            NotificationSync.notificationInserted.collect { refresh() }
        }
    }

    fun loadNotifications(isInitialLoad: Boolean) {
        viewModelScope.launch {
            if (isInitialLoad) {
                _uiState.update { it.copy(isLoading = true) }
            } else {
                _uiState.update { it.copy(isRefreshing = true) }
            }

            val startTime = System.currentTimeMillis()

            try {
                // first() takes one snapshot instead of observing the flow, so later repository
                // changes appear only after another load.
                val notifications = notificationRepository.getNotifications().first()
                val groups = groupNotificationsByDate(notifications)

                _uiState.update {
                    it.copy(groups = groups)
                }
            } catch (e: Exception) {
                // On failure the previous groups stay on screen, and the finally block still
                // clears both flags.
                Log.e("NotificationViewModel", "Error loading notifications", e)
            } finally {
                // Keep the refresh indicator visible for a minimum time.
                if (!isInitialLoad) {
                    // Worked example: a refresh that finishes in 150 ms waits another 250 ms;
                    // initial loads skip this wait.
                    val elapsed = System.currentTimeMillis() - startTime
                    if (elapsed < MIN_REFRESH_MS) {
                        delay(MIN_REFRESH_MS - elapsed)
                    }
                }
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false
                    )
                }
            }
        }
    }

    fun refresh() {
        // Prevents overlapping loads, which would otherwise race to write groups and clear the
        // flags.
        if (!_uiState.value.isLoading && !_uiState.value.isRefreshing) {
            loadNotifications(isInitialLoad = false)
        }
    }

    fun markAllAsRead() {
        viewModelScope.launch {
            notificationRepository.markAllAsRead()
            // Only the sync state is refreshed here; the grouped list is not reloaded.
            NotificationSync.refresh(VpnApplication.get())
        }
    }

    fun onDeleteItemClicked(item: NotificationItem) {
        _uiState.update { it.copy(itemToDelete = item) }
    }

    fun onDeleteItemConfirmed() {
        // Does nothing when no item is pending confirmation.
        val itemToDelete = _uiState.value.itemToDelete ?: return

        viewModelScope.launch {
            notificationRepository.deleteNotification(itemToDelete)

            // Update state: remove from dialog, set for snackbar
            _uiState.update {
                // Keeps the deleted object so the undo action can insert it again.
                it.copy(
                    itemToDelete = null,
                    recentlyDeletedItem = itemToDelete
                )
            }
            // Calls loadNotifications directly, so this reload bypasses the refresh() guard.
            loadNotifications(isInitialLoad = false)
        }
    }

    fun onDeleteItemDismissed() {
        _uiState.update { it.copy(itemToDelete = null) }
    }

    fun onUndoDelete() {
        // Restore the recently deleted item by inserting it again.
        val item = _uiState.value.recentlyDeletedItem ?: return
        viewModelScope.launch {
            // Cleared first, so the undo offer disappears before the item is re-added.
            _uiState.update { it.copy(recentlyDeletedItem = null) }
            notificationRepository.addNotification(item)
            loadNotifications(isInitialLoad = false)
        }
    }

    fun onSnackbarDismissed() {
        _uiState.update {
            it.copy(
                recentlyDeletedItem = null
            )
        }
    }

    fun onClearAllClicked() {
        _uiState.update { it.copy(showClearAllDialog = true) }
    }

    fun onClearAllConfirmed() {
        viewModelScope.launch {
            notificationRepository.deleteAllNotifications()
            _uiState.update {
                // Clear-all uses its own snackbar flag and keeps no deleted items, so nothing here
                // can be undone.
                it.copy(
                    showClearAllDialog = false,
                    showSnackbar = true
                )
            }
            loadNotifications(isInitialLoad = false)
        }
    }

    fun onClearAllDismissed() {
        _uiState.update { it.copy(showClearAllDialog = false) }
    }

    fun onClearAllSnackbarDismissed() {
        _uiState.update { it.copy(showSnackbar = false) }
    }
}

/**
 * Minimum time, in milliseconds, that a non-initial load keeps the refreshing flag set.
 */
private const val MIN_REFRESH_MS = 400L
