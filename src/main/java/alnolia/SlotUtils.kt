/*
 * Helpers over composer slot storage: clearing a slot with a consistency check, searching and
 * trimming a list of Pending kept sorted by index, and recursively gathering node values from a
 * flat group table.
 */
package alnolia

import java.util.ArrayList

object SlotUtils {

    val pool = Pool(12)

    fun releaseSlot(
        writer: InsertContext,
        group: Int,
        expected: Any?
    ) {
        val slot = writer.slotIndex(group)
        val slots = writer.slots
        val actual = slots[slot]
        slots[slot] = ComposerEmptyKey.EMPTY
        // The slot is cleared before the identity check, so a mismatch is reported but the old
        // value is not restored.
        if(expected === actual) return
        DebugLog.reportError("Slot table is out of sync (expected $expected, got $actual)")
    }

    // Binary search; returns -(insertion point + 1) when no entry has the given index
    fun findIndexByKey(
        i: Int,
        list: List<Pending>
    ): Int {
        var low = 0
        var high = list.size - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)   // safe from overflows
            val midVal = list[mid].index
            if ( midVal < i) {
                low = mid + 1
            } else if ( midVal > i ) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // Example: indices [2, 5, 9] and i = 6 end with low = 2 and return -3.
        return -(low + 1)
    }

    fun removeBelowKey(
        movingAwayChildren: MutableList<Pending>,
        index: Int,
        key: Int
    ) {
        var position = SlotUtils.findIndexByKey(index, movingAwayChildren)
        val start: Int
        if (position < 0) {
            // A miss of -3 becomes start 2, the insertion point; removal then drops the run of
            // entries whose index is below key.
            position++
            start = -position
        } else {
            start = position;
        }
        while (start < movingAwayChildren.size && (movingAwayChildren[start] as Pending).index < key) {
            movingAwayChildren.removeAt(start)
        }
    }

    fun collectLeafValues(
        table: AnchorTable,
        list: ArrayList<Any?>,
        groupIndex: Int
    ) {
        val groups = table.groups
        if (table.isNode(groupIndex)) {
            list.add(table.node(groupIndex))
            return
        }
        // Groups take five ints each; offset 3 holds the span used to find the end and to jump to
        // the next sibling, so deeper groups are reached only by recursion, and a node group
        // contributes its node without its children.
        val groupSize = groups[groupIndex * 5 + 3] + groupIndex
        var i = groupIndex + 1
        while (i < groupSize) {
            SlotUtils
                .collectLeafValues(table, list, i)
            i += groups[i * 5 + 3]
        }
    }
}
