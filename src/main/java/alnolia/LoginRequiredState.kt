package alnolia

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Forced sign-out requests. MainActivity emits false when a pending "login_required" session
 * action is handled; the app view model's collector signs the user out.
 */
object LoginRequiredState {
    /**
     * tryEmit never suspends: one slot is kept and an older unread request is dropped.
     */
    val events = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
}
