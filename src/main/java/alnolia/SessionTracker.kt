/*
 * Each refresh raises the counter by one. StateFlow emits only on a changed value, so the
 * increment is what makes collectors re-read the session.
 */
package alnolia

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Counts changes of the stored session (user type, status, trial) so screens that show
 * per-user-type content re-read it.
 */
object SessionTracker {
    private val mutableTick = MutableStateFlow(0)
    val tick: StateFlow<Int> = mutableTick

    fun refresh() {
        mutableTick.value++
    }
}
