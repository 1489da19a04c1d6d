/*
 * Base class for snapshots. It tracks the snapshot id, the parent id set, a disposed flag and an
 * index into a shared pinning table. The constructor pins the lowest id found in the parent set.
 * release, close and markClosed take the shared lock and remove that pin exactly once. acquire
 * swaps the thread's current snapshot. Subclasses supply the observers, validation and nested
 * snapshots.
 */
package alnolia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SnapshotBase {
    public boolean disposed;

    public androidx.compose.runtime.snapshots.a parentSnapshot;
    public long snapshotId;
    /**
     * Handle into SnapshotIds.pinningTable. -1 means no pin is held.
     */
    public int slotIndex;

    public SnapshotBase(long j, androidx.compose.runtime.snapshots.a idSet) {
        this.parentSnapshot = idSet;
        this.snapshotId = j;
        SnapshotCallbacks callbacks = SnapshotIds.callbacks;
        int handle;
        // Id 0 pins nothing and stores handle -1.
        if (j != 0L) {
            // pin the lowest id held by the set, falling back to the snapshot id
            androidx.compose.runtime.snapshots.a set = getParentSnapshot();
            long lowerBound = set.c;
            long[] belowBound = set.d;
            if (belowBound != null) {
                // The first array element is used when the array exists. Otherwise the lowest set
                // bit of b is added to c. Otherwise the lowest bit of a is added to c + 64. If the
                // set has none of these, the snapshot id is pinned.
                j = belowBound[0];
            } else {
                long lowerBits = set.b;
                if (lowerBits != 0L) {
                    j = Long.numberOfTrailingZeros(lowerBits) + lowerBound;
                } else {
                    long upperBits = set.a;
                    if (upperBits != 0L) {
                        lowerBound += (long) 64;
                        // Example: c = 128, b = 0 and a = 0b100 give 128 + 64 + 2 = 194.
                        j = Long.numberOfTrailingZeros(upperBits) + lowerBound;
                    }
                }
            }
            // The table is shared, so every add happens under SnapshotIds.lock.
            synchronized (SnapshotIds.lock) {
                handle = SnapshotIds.pinningTable.add(j);
            }
        } else {
            handle = -1;
        }
        this.slotIndex = handle;
    }

    /**
     * Despite its name, this sets the given snapshot as the thread's current snapshot.
     */
    public static void removeFromPool(SnapshotBase snapshotBase) {
        SnapshotIds.currentSnapshot.set(snapshotBase);
    }

    /**
     * Under the lock, updateInvalid runs before onClose, so the id set is changed before the
     * default onClose releases the pin.
     */
    public final void close() {
        synchronized (SnapshotIds.lock) {
            updateInvalid();
            onClose();
            Unit unit = Unit.INSTANCE;
        }
    }

    public abstract void dispatchDeactivate();

    public abstract Function1 getReadObserver();

    public androidx.compose.runtime.snapshots.a getParentSnapshot() {
        return this.parentSnapshot;
    }

    public long getSnapshotId() {
        return this.snapshotId;
    }

    public abstract boolean isReadOnly();

    /**
     * Marks the snapshot disposed, then drops its pin under the lock.
     */
    public void markClosed() {
        this.disposed = true;
        synchronized (SnapshotIds.lock) {
            release();
            Unit unit = Unit.INSTANCE;
        }
    }

    public abstract void notifyCompleted();

    public abstract void recordModified(TrackedStateObject stateObject);

    /**
     * Resetting the handle to -1 makes a second call a no-op, so close and markClosed can both run
     * without releasing the pin twice.
     */
    public final void release() {
        int i = this.slotIndex;
        if (i >= 0) {
            SnapshotIds.releasePin(i);
            this.slotIndex = -1;
        }
    }

    public void setParentSnapshot(androidx.compose.runtime.snapshots.a idSet) {
        this.parentSnapshot = idSet;
    }

    public void setSnapshotId(long j) {
        this.snapshotId = j;
    }

    /**
     * Subclasses that track writes must override this. Here any update throws, and getWriteCount
     * returns 0.
     */
    public void setWriteCount(int i) {
        throw new IllegalStateException("Updating write count is not supported for this snapshot");
    }

    public abstract SnapshotBase takeNestedSnapshot(Function1 block);

    public void updateInvalid() {
        // Replaces the global openSnapshots set with the result of calling b with this snapshot's
        // id.
        SnapshotIds.openSnapshots = SnapshotIds.openSnapshots.b(getSnapshotId());
    }

    public abstract void validate();

    /**
     * Returns the previous snapshot so the caller can restore it later, for example through
     * removeFromPool.
     */
    public final SnapshotBase acquire() {
        SnapshotThreadLocal threadLocal = SnapshotIds.currentSnapshot;
        SnapshotBase snapshotBase = (SnapshotBase) threadLocal.get();
        threadLocal.set(this);
        return snapshotBase;
    }

    public void onClose() {
        release();
    }

    public int getWriteCount() {
        return 0;
    }

    public abstract Function1 getWriteObserver();

}
