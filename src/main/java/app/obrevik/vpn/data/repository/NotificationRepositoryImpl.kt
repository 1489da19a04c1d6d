/*
 * Implements NotificationRepository over the OfferDatabaseHelper from getInstance and runs each
 * database call on the IO dispatcher. Writes run directly: mark all read, insert, delete one,
 * delete all. Reads come through a flow.
 */
package app.obrevik.vpn.data.repository

import android.content.Context

import alnolia.OfferDatabaseHelper

import app.obrevik.vpn.domain.model.NotificationItem
import app.obrevik.vpn.domain.repository.NotificationRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

internal class NotificationRepositoryImpl(
    context: Context,
) : NotificationRepository {
    private val database = OfferDatabaseHelper.getInstance(context)

    /**
     * The flow emits one snapshot per collection and then completes. Changes from the write
     * methods appear only when it is collected again. flowOn moves the query to IO while
     * collectors stay on their own dispatcher.
     */
    override fun getNotifications(): Flow<List<NotificationItem>> =
        flow { emit(database.getAllNotifications()) }.flowOn(Dispatchers.IO)

    override suspend fun markAllAsRead() {
        withContext(Dispatchers.IO) { database.markAllAsRead() }
    }

    override suspend fun addNotification(notification: NotificationItem) {
        withContext(Dispatchers.IO) { database.insertNotification(notification) }
    }

    override suspend fun deleteNotification(notification: NotificationItem) {
        withContext(Dispatchers.IO) { database.deleteNotification(notification) }
    }

    override suspend fun deleteAllNotifications() {
        withContext(Dispatchers.IO) { database.deleteAllNotifications() }
    }
}
