/*
 * Implements Oo0 mostly by forwarding to an inner scrollable built from a SwitchingFunction over
 * this instance: a and e return its answers unchanged, while b and d read derived states built
 * over this instance with selectors 1 and 0 and cast them to Boolean.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package alnolia

import androidx.compose.foundation.MutatePriority
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DragScrollState(i: Int) : Oo0 {

    companion object {
        val saver = SaverDescriptor(8, SaverSave(8), SaverRestore(9))
    }

    var scrollDelta: Float = 0f
    val offset = Db0(i)
    val lowerBound = Db0(0)
    val pendingOffset = Db0(0)
    val mutex = b30()
    val upperBound = Db0(Int.MAX_VALUE)
    val scrollable = androidx.compose.foundation.gestures.c(SwitchingFunction(this, 14))
    val scrollInProgressState = androidx.compose.runtime.h.e(DerivedState(this, 0))
    val canScrollBackwardState = androidx.compose.runtime.h.e(DerivedState(this, 1))

    override fun a(): Boolean {
        return scrollable.a()
    }

    override fun b(): Boolean {
        return canScrollBackwardState.value as Boolean
    }

    override fun c(priority: MutatePriority, function: Function2<Any?, Any?, Any?>, impl: ContinuationImpl): Any? {
        val result = scrollable.c(priority, function, impl)
        // Passing the suspension marker up lets the caller suspend; any completed result is
        // discarded and Unit returned instead.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun d(): Boolean {
        return scrollInProgressState.value as Boolean
    }

    override fun e(delta: Float): Float {
        return scrollable.e(delta)
    }
}
