package app.obrevik.vpn.data.sync

import android.content.Context
import alnolia.OfferDatabaseHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The notification list's shared state: the unread count shown on the badges, recounted from the
 * offers database by refresh, and an event for each notification the push handlers insert.
 */
object NotificationSync {
    private val unread = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = unread.asStateFlow()

    val notificationInserted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun refresh(context: Context) {
        unread.value = OfferDatabaseHelper.getInstance(context).getUnreadCount()
    }
}
