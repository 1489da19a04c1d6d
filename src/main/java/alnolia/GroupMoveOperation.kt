/*
 * Moves the writer forward from its current group to the group of the anchor Frame passed as
 * argument 1, and stores a node count in the IntHolder passed as argument 0. Pending work up to
 * the target is first drained through AppUtils2.drainQueue. The method then counts the nodes that
 * come before the current group inside its nearest enclosing node group. It then walks to the
 * target, adding each node group it enters to the applier. The target must lie after the current
 * group.
 */
package alnolia

class GroupMoveOperation(intCount: Int, objectCount: Int, variant: Int) : MovableContentBase(intCount, objectCount, variant) {

    override fun execute(args: Cursor2, applier: UpdateListener, writer: Scope, context: Context0, listener: Listener0) {
        val result = args.objectAt(0) as IntHolder
        val anchor = args.objectAt(1) as Frame
        val target = writer.indexOf(anchor)
        // The target must lie strictly after the current group, or the check fails.
        if (writer.current >= target) {
            DebugLog.fail("Check failed")
        }
        AppUtils2.drainQueue(writer, applier, target)
        val current = writer.current
        // Walk up to the nearest enclosing node group
        var parent = writer.parent
        // Climbs through parentOf until it reaches a node group, or -1 when there is none.
        while (parent >= 0 && !writer.isNode(parent)) {
            parent = writer.parentOf(writer.groups, parent)
        }
        var index = parent + 1
        var nodeCount = 0
        // Groups that contain current are entered one index at a time, and a node among them
        // resets the count. Sibling groups before current are skipped whole: a node adds 1, any
        // other group adds the masked value read from its entry.
        while (index < current) {
            if (writer.isInGroup(current, index)) {
                if (writer.isNode(index)) {
                    nodeCount = 0
                }
                index++
                continue
            }
            nodeCount += if (writer.isNode(index)) 1 else writer.groups[writer.groupAddress(index) * 5 + 1] and 0x3ffffff
            index += writer.groupSize(index)
        }
        // Advance to the target group, reporting each node entered on the way
        var position = writer.current
        // Entering a node group sends its node to the applier and restarts the count. Groups off
        // the path to the target are skipped, adding the count that skipGroup returns.
        while (position < target) {
            if (writer.isInGroup(target, position)) {
                val group = writer.current
                if (group < writer.currentEnd && (writer.groups[writer.groupAddress(group) * 5 + 1] and 0x40000000) != 0) {
                    applier.add(writer.node(writer.current))
                    nodeCount = 0
                }
                writer.enterGroup()
            } else {
                nodeCount += writer.skipGroup()
            }
            position = writer.current
        }
        // Fails the check if skipping overshot the target instead of landing on it.
        if (position != target) {
            DebugLog.fail("Check failed")
        }
        result.value = nodeCount
    }

    companion object {
        @JvmField
        val INSTANCE = GroupMoveOperation(0, 2, 1)
    }
}
