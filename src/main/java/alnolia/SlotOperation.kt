/*
 * Applies one recorded step to the slot table and node tree while content is being inserted,
 * reading its inputs from OperationArgs by position. Step 0 ends with writer.down into the new
 * node, and step 1 begins with writer.up before inserting that node bottom-up. Steps 2 and 3
 * replace a slot value and end the lifecycle of the value they displace.
 */
package alnolia

// Node and slot operations applied while inserting content; [variant] picks the step.
class SlotOperation(intCount: Int, objectCount: Int, @JvmField val variant: Int) : MovableContentBase(intCount, objectCount) {

    override fun execute(args: OperationArgs, writer: UpdateListener, insertContext: InsertContext, rememberManager: InsertPlacement, callback: InsertCallback) {
        when (this.variant) {
            0 -> {
                // The node is created by invoking the factory in object slot 0. It is stored in
                // the group that the index resolves to, then inserted at the int position.
                val node = (args.objectAt(0) as Function0<*>).invoke()
                val index = args.objectAt(1) as OperationIndex
                val position = args.intAt(0)
                insertContext.updateNode(insertContext.indexOf(index), node)
                writer.insertTopDown(position, node)
                writer.down(node)
            }
            1 -> {
                val index = args.objectAt(0) as OperationIndex?
                val position = args.intAt(0)
                writer.up()
                writer.insertBottomUp(position, insertContext.nodeAt(insertContext.indexOf(index!!)))
            }
            2 -> {
                val value = args.objectAt(0)
                val index = args.objectAt(1) as OperationIndex?
                val slot = args.intAt(0)
                // The new value is remembered before it is stored. The displaced value is then
                // forgotten if it is an observer, or released if it is a scope.
                if (value is ObserverHolder) {
                    rememberManager.remember(value)
                }
                val previous = insertContext.setSlot(insertContext.indexOf(index), slot, value)
                if (previous is ObserverHolder) {
                    rememberManager.forget(previous)
                } else if (previous is ReleasableScope) {
                    previous.release()
                }
            }
            else -> {
                val value = args.objectAt(0)
                val slot = args.intAt(0)
                if (value is ObserverHolder) {
                    rememberManager.remember(value)
                }
                // Writes into the group the writer is currently positioned at
                val previous = insertContext.setSlot(insertContext.currentGroup, slot, value)
                if (previous is ObserverHolder) {
                    rememberManager.forget(previous)
                } else if (previous is ReleasableScope) {
                    previous.release()
                }
            }
        }
    }

    /**
     * Steps 0 and 1 keep their OperationIndex in different object slots, 1 and 0 respectively; the
     * other steps defer to the base class.
     */
    override fun operationIndex(args: OperationArgs): OperationIndex? {
        return when (this.variant) {
            0 -> args.objectAt(1) as OperationIndex?
            1 -> args.objectAt(0) as OperationIndex?
            else -> super.operationIndex(args)
        }
    }

    /**
     * ITEMS_0 and ITEMS_2 take one int and two objects, while ITEMS_1 and ITEMS_3 take one of
     * each, which matches what execute reads.
     */
    companion object {
        @JvmField
        val ITEMS_0 = SlotOperation(1, 2, 0)

        @JvmField
        val ITEMS_1 = SlotOperation(1, 1, 1)

        @JvmField
        val ITEMS_2 = SlotOperation(1, 2, 2)

        @JvmField
        val ITEMS_3 = SlotOperation(1, 1, 3)
    }
}
