/*
 * Contract for state that takes raw scroll deltas and runs scroll blocks at a given mutation
 * priority.
 */
package alnolia

import androidx.compose.foundation.MutatePriority
import kotlin.jvm.functions.Function2

interface ScrollableState {
    fun dispatchRawDelta(delta: Float): Float
    suspend fun scroll(
        scrollPriority: MutatePriority,
        block: Function2<*, *, *>
    ): Any?
    val isScrollInProgress: Boolean
    /**
     * Both directions default to scrollable, and implementations override these to report an edge.
     */
    fun canScrollBackward(): Boolean = true
    fun canScrollForward(): Boolean = true

}
