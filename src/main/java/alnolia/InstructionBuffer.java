/*
 * Queues MovableContentBase entries and later runs them in push order. Each entry claims intCount
 * slots in sizes and objectCount slots in values, packed back to back. push grows the three arrays
 * as needed and advances the running totals. run walks the entries with a Cursor2 whose offsets
 * point at the slice each entry owns, then calls reset. If an entry throws, the exception
 * propagates and reset is skipped, so the queue keeps its contents.
 */
package alnolia;

import java.util.Arrays;

public final class InstructionBuffer extends BufferBase {
    /**
     * Object arguments of all queued entries, packed in push order; only the first objectTotal
     * slots are in use.
     */
    public Object[] values;
    /**
     * Int arguments, packed the same way; intTotal counts the used prefix.
     */
    public int[] sizes;
    public int objectTotal;
    public int intTotal;
    /**
     * Queued entries in push order; the first count of them are live.
     */
    public MovableContentBase[] entries;
    public int count;

    public InstructionBuffer() {
        super(20);
        this.entries = new MovableContentBase[16];
        this.sizes = new int[16];
        this.values = new Object[16];
    }

    public final void reset() {
        this.count = 0;
        this.intTotal = 0;
        Object[] values = this.values;
        // Passes the used range 0..objectTotal of values with null to ArrayUtil.fill before
        // objectTotal is zeroed. The int slots are left as they are, because intTotal becoming 0
        // already marks them unused.
        ArrayUtil.fill(0, this.objectTotal, null, values);
        this.objectTotal = 0;
    }

    public final void run(UpdateListener updates, Scope scope, Context0 context0, Listener0 listener0) {
        // An empty queue skips straight to reset.
        if(this.count != 0) {
            Cursor2 cursor = new Cursor2(this);
            InstructionBuffer buffer = (InstructionBuffer)cursor.owner;
            while(true) {
                MovableContentBase entry = buffer.entries[cursor.index];
                // The frame is captured before execute so that a failure can be reported with this
                // entry's context.
                Frame frame = entry.createFrame(cursor);
                try {
                    entry.execute(cursor, updates, scope, context0, listener0);
                } catch(Throwable throwable) {
                    // The failure is reported only when a listener exists, and it is rethrown in
                    // either case.
                    if(listener0 != null) {
                        Exceptions.report(throwable, new SwitchLambda(frame, 10, scope, listener0));
                    }
                    throw throwable;
                }

                // The cursor index and the count are read again after execute rather than cached,
                // so any change made through the cursor during execution is honoured.
                int index = cursor.index;
                int total = buffer.count;
                if(index >= total) {
                    break;
                }
                MovableContentBase current = buffer.entries[index];
                // Offsets move past the slice of the entry just run. For example, an entry with
                // intCount 2 and objectCount 1 moves the offsets from (0,0) to (2,1) for the next
                // entry.
                cursor.intOffset += current.intCount;
                cursor.objectOffset += current.objectCount;
                index++;
                cursor.index = index;
                if(index >= total) {
                    break;
                }
            }
        }

        this.reset();
    }

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final void push(MovableContentBase instance) {
        MovableContentBase[] entries = this.entries;
        int capacity = entries.length;
        // A full entry array grows by its own size, capped at 1024 extra slots: 16 becomes 32, and
        // 2048 becomes 3072.
        if(this.count == capacity) {
            this.entries = Arrays.copyOf(entries, capacity + ((capacity > 1024 ? 1024 : capacity)));
        }

        int requiredInts = this.intTotal + instance.intCount;
        int[] sizes = this.sizes;
        int intCapacity = sizes.length;
        // Int storage grows in the same way unless the new entry needs more, in which case exactly
        // requiredInts is allocated. With capacity 16, intTotal 15 and intCount 40, the new size
        // is 55, not 32.
        if(requiredInts > intCapacity) {
            int grownInts = intCapacity + ((intCapacity > 1024 ? 1024 : intCapacity));
            if(grownInts >= requiredInts) {
                requiredInts = grownInts;
            }

            int[] newSizes = new int[requiredInts];
            ArrayUtil.copyInto(0, 0, intCapacity, sizes, newSizes);
            this.sizes = newSizes;
        }

        int requiredObjects = this.objectTotal + instance.objectCount;
        Object[] values = this.values;
        int objectCapacity = values.length;
        if(requiredObjects > objectCapacity) {
            int grownObjects = objectCapacity + ((objectCapacity > 1024 ? 1024 : objectCapacity));
            if(grownObjects >= requiredObjects) {
                requiredObjects = grownObjects;
            }

            this.values = Arrays.copyOf(values, requiredObjects);
        }

        // The entry is stored and the totals advanced only after all three arrays can hold it.
        this.entries[this.count++] = instance;
        this.intTotal += instance.intCount;
        this.objectTotal += instance.objectCount;
    }
}
