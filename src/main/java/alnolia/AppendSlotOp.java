/*
 * Appends one value to the end of an anchored group's slots in the slot writer, outside insert
 * mode. execute takes the anchor and the value from the argument cursor and registers
 * RememberedValue values with the remember context. It then inserts one slot where the next
 * group's data begins, stores the value there and restores the writer's cursor.
 */
package alnolia;

public final class AppendSlotOp extends MovableContentBase {
    public static final AppendSlotOp APPEND_SLOT;

    static {
        APPEND_SLOT = new AppendSlotOp(0, 2, 1);
    }

    public AppendSlotOp(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void execute(ArgumentCursor cursors, UpdateListener updateListener, Scope slotWriter, RememberContext applier, OperationListener rememberManager) {
        Frame anchor = (Frame)cursors.getArgument(0);
        Object value = cursors.getArgument(1);
        if(value instanceof RememberedValue) {
            applier.remember(((RememberedValue)value));
        }

        if(slotWriter.insertCount != 0) {
            DebugLog.fail("Can only append a slot if not current inserting");
        }

        int previousSlot = slotWriter.currentSlot;
        int previousSlotEnd = slotWriter.currentSlotEnd;
        int groupIndex = slotWriter.anchorIndex(anchor);
        int slotIndex = slotWriter.dataIndex(slotWriter.groups, slotWriter.groupIndexToAddress(groupIndex + 1));
        slotWriter.currentSlot = slotIndex;
        slotWriter.currentSlotEnd = slotIndex;
        slotWriter.insertSlots(1, groupIndex);
        // The insertion moves later slots up by one, so a saved cursor at or past the insertion
        // point moves with them: saved 10 with an insert at 7 gives 11.
        if(previousSlot >= slotIndex) {
            ++previousSlot;
            ++previousSlotEnd;
        }

        slotWriter.slots[slotIndex] = value;
        slotWriter.currentSlot = previousSlot;
        slotWriter.currentSlotEnd = previousSlotEnd;
    }
}
