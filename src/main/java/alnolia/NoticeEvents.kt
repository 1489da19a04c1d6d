/*
 * Without replay, only collectors already running receive an update; a screen that starts later
 * must read the notice state itself.
 */
package alnolia

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits each time NoticeScheduler.saveNotice has stored a notice, so screens re-read the notice
 * state. One extra slot: tryEmit never suspends.
 */
object NoticeEvents {
    val noticeUpdates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
