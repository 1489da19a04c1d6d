/*
 * Holds a float inside a chain of snapshot records, so reads and writes go through the current
 * snapshot. Reads find the visible record with SnapshotIds.readable. Writes take an overwritable
 * record under SnapshotIds.lock, store the value, then report the write. Parceling writes the
 * currently readable value, and CREATOR is a StateParcelCreator built with 14.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable

class ParcelableFloatState(f: Float) : SnapshotStateBase(), Parcelable, FloatValueState, SnapshotValueState {
    @JvmField
    var state: FloatStateRecord

    init {
        val snapshot = SnapshotIds.currentSnapshot()
        val record = FloatStateRecord(snapshot.getSnapshotId(), f)
        // Outside a GlobalSnapshotHandle, a second record with snapshot id 1 and the same value is
        // chained behind the first.
        if (snapshot !is GlobalSnapshotHandle) {
            record.next = FloatStateRecord(1, f)
        }
        state = record
    }

    override fun prependRecord(value: StateRecordBase) {
        state = value as FloatStateRecord
    }

    override fun firstRecord(): StateRecordBase {
        return state
    }

    override fun mergeRecords(previous: StateRecordBase, current: StateRecordBase, applied: StateRecordBase): StateRecordBase? {
        val currentRecord = current as FloatStateRecord
        val appliedRecord = applied as FloatStateRecord
        // A merge succeeds only when both sides stored an equal float, returning current;
        // otherwise null comes back.
        if (currentRecord.value == appliedRecord.value) {
            return current
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun policy(): MutationPolicy {
        androidx.compose.runtime.h.m()
        return CommonUtils.floatStatePolicy
    }

    fun getFloatValue(): Float {
        return (SnapshotIds.readable(state, this) as FloatStateRecord).value
    }

    fun setFloatValue(value: Float) {
        val current = SnapshotIds.current(state) as FloatStateRecord
        // An unchanged value returns early, so no record is written and no write is reported.
        if (current.value == value) {
            return
        }
        val record = state
        // The record is fetched and written while holding SnapshotIds.lock; notifyWrite runs after
        // the lock is released, using the snapshot captured inside it.
        val snapshot = synchronized(SnapshotIds.lock) {
            val active = SnapshotIds.currentSnapshot()
            (SnapshotIds.overwritable(record, this, active, current) as FloatStateRecord).value = value
            active
        }
        SnapshotIds.notifyWrite(snapshot, this)
    }

    override fun toString(): String {
        return "MutableFloatState(value=" + (SnapshotIds.current(state) as FloatStateRecord).value + ")@" + hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(getFloatValue())
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFloatState> =
            StateParcelCreator(14) as Parcelable.Creator<ParcelableFloatState>
    }
}
