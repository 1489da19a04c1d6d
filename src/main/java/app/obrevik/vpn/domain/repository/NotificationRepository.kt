/*
 * getNotifications returns a Flow to collect for the list. Marking read, adding and deleting are
 * one-shot suspend calls.
 */
package app.obrevik.vpn.domain.repository

import app.obrevik.vpn.domain.model.NotificationItem
import kotlinx.coroutines.flow.Flow

/**
 * The stored notifications (push messages and offers) of the notifications screen.
 */
interface NotificationRepository {
    fun getNotifications(): Flow<List<NotificationItem>>

    suspend fun markAllAsRead()

    suspend fun addNotification(notification: NotificationItem)

    suspend fun deleteNotification(notification: NotificationItem)

    suspend fun deleteAllNotifications()
}
