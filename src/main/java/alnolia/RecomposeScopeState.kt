/*
 * Per-scope recomposition bookkeeping: an owner that takes invalidations, a tracking anchor,
 * recorded state, and bits in flags. Invalidations go to the owner, and after release() they are
 * dropped.
 */
package alnolia

import androidx.compose.runtime.InvalidationResult

const val Used: Int = 1

const val IsRecording: Int = 32

class RecomposeScopeState(var owner: ScopeOwner?){

    var trackingScope: ScopeAnchor? = null
    var recordedState: StateValueMap? = null
    var derivedStateRecord: StateRecordSet? = null
    var invalidateBlock: ((Any?, Any?) -> Any?)? = null
    var token: Int = 0

    var flags = 0
    /**
     * True only when an owner is attached and the anchor reports isValid(); a null anchor gives
     * false.
     */
    val invalid: Boolean
        get(): Boolean{
            return (owner != null) && (trackingScope?.isValid() ?: false)
        }

    /**
     * Only the IsRecording bit changes. For example, flags 33 with reading false becomes 1, and
     * flags 1 with reading true becomes 33.
     */
    fun setReading(reading: Boolean) { flags = (flags and IsRecording.inv()) or (if (!reading) 0 else IsRecording) }

    fun markUsed() { flags = flags or Used }

    fun invalidate(): Unit {
        owner?.invalidate(this, null)
    }

    fun invalidateWith(instance: Any?): InvalidationResult{
        return owner?.invalidate(this, instance) ?: InvalidationResult.IGNORED
    }

    /**
     * The owner is notified before it is cleared. Afterwards invalidate() does nothing and
     * invalidateWith() returns IGNORED.
     */
    fun release(): Unit {
        owner?.onScopeReleased()
        owner = null
        derivedStateRecord = null
        recordedState = null
        invalidateBlock = null
    }
    companion object {

         @JvmStatic
         fun isStale(state: DerivedStateImpl<*>, record: StateValueMap): Boolean {
            val x = state.policy ?: run {
                androidx.compose.runtime.h.m()
                PolicyDefaults.defaultPolicy
            }
            // The state is stale when the policy finds the current value not equivalent to the
            // value saved in the record for this state.
            return !x.equivalent(state.currentRecord().value, record.get(state))
        }
    }
}
