/*
 * A singleton operation that reads four objects from the cursor, removes the MovableSlot at index
 * 2 from the SlotStore at index 1, and then reports that movable content state could not be
 * resolved. apply always ends by throwing KotlinNothingValueException. The constructor's 0 and 4
 * match the zero int reads and the four object reads.
 */
package alnolia;

import kotlin.KotlinNothingValueException;

public final class MovableContentFailure extends MovableContentBase {
    public static final MovableContentFailure INSTANCE;

    static {
        final MovableContentFailure movableContentFailure = new MovableContentFailure(0, 4, 1);
        INSTANCE = movableContentFailure;
    }

    public MovableContentFailure(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }

    @Override
    public final void apply(Cursor2 cursor2, UpdateListener updateListener, Scope scope, Context0 context0, Listener0 listener0) {
        final MovableSlot movableSlot = (MovableSlot) cursor2.get(2);
        final MovableSlot movableSlot2 = (MovableSlot) cursor2.get(3);
        final SlotStore slotStore = (SlotStore) cursor2.get(1);
        final ContentSlot contentSlot = (ContentSlot) cursor2.get(0);
        slotStore.remove(movableSlot);
        MovableContentResilience.failoverMovableReference("Could not resolve state for movable content");
        throw new KotlinNothingValueException();
    }
}
