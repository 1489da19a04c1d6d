/*
 * Holds the unread count as a StateFlow that only refresh writes, so collectors see the latest
 * count and a new collector gets it at once. notificationInserted carries no data and only signals
 * that a row was added.
 */
package app.obrevik.vpn.data.sync

import alnolia.OfferDatabaseHelper
import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * App-wide notification state: the number of unread notifications in the offer database, and an
 * event for each notification the push handlers insert.
 */
object NotificationSync {
    private val mutableUnreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = mutableUnreadCount

    /** One extra slot: tryEmit from a push handler never suspends. */
    val notificationInserted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Counts the unread rows again (a read error keeps the last count).
     */
    fun refresh(context: Context) {
        try {
            // Replaces the count with the database's answer rather than adjusting it, so repeated
            // calls give the same value.
            mutableUnreadCount.value = OfferDatabaseHelper.getInstance(context).getUnreadCount()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
