/*
 * Ties a callback to a tracked node inside a ChainRegistry. Entries with the same index form a
 * chain through next, and the chain's head is stored in the registry's table. emit builds a
 * TransformState from the current and previous positions and passes it to the callback. remove
 * unlinks the entry from its table chain, or from the list starting at registry.head, and clears
 * its next link.
 */
package alnolia

class HashChainEntry(
    val owner: ChainRegistry,
    val index: Int,
    val ownerRef: TrackedNode,
    val callback: EntryCallback
) {
    /**
     * Next entry in the same chain; remove sets it to null whenever it unlinks this entry.
     */
    var next: HashChainEntry? = null
    var hashKey: Long = 0L
    var lastValue: Long = 0L
    var updateStamp: Long = Long.MIN_VALUE

    fun emit(
        currentX: Long,
        currentY: Long,
        previousX: Long,
        previousY: Long,
        motionEventAxes: FloatArray?
    ) {
        val ownerF = owner.frameTime
        val ref = ownerRef
        val coordinator = NodeUtils.requireCoordinator(ref, 2)
        val layoutNode = NodeUtils.requireLayoutNode(ref)
        val attached = layoutNode.H()
        val nodes = layoutNode.d0

        // When layoutNode.H() is false, the callback is not called at all; when the outer
        // coordinator is this entry's own coordinator, the positions pass through unchanged.
        val currentToWindow: TransformState? = if (!attached) {
            null
        } else if (nodes.outerCoordinator !== coordinator) {
            // Pack the position as two float bit patterns (x high, y low)
            val highBits = (currentX shr 32).toInt().toFloat().toRawBits().toLong()
            val packedPosition = ((currentX and 0xffffffffL).toInt().toFloat().toRawBits().toLong()
                and 0xffffffffL) or (highBits shl 32)
            val size = coordinator.c
            val outer = nodes.outerCoordinator
            // The second packed value is topLeft plus size, one half at a time: a top-left of x
            // 10, y 20 with size 100 by 50 gives x 110 in the high half and y 70 in the low half.
            val topLeft = PackedOffsets.roundToInt(outer.o(coordinator, packedPosition))
            TransformState(
                topLeft,
                ((topLeft.toInt() + size.toInt()).toLong() and 0xffffffffL)
                    or (((topLeft shr 32).toInt() + (size shr 32).toInt()).toLong() shl 32),
                previousX,
                previousY,
                ownerF,
                motionEventAxes,
                ref
            )
        } else {
            TransformState(
                currentX, currentY, previousX, previousY, ownerF, motionEventAxes, ref
            )
        }

        if (currentToWindow == null) {
            return
        }

        this.callback.invoke(currentToWindow)
    }

    fun remove() {
        val registry = owner
        val table = registry.table
        val key = this.index
        val value = table.get(key) as HashChainEntry?
        if (value != null) {
            // This entry heads its index: if it has a successor, that successor is written into
            // the same slot as the new head.
            if (value == this) {
                val following = this.next
                this.next = null
                if (following != null) {
                    val slot = table.findInsertSlot(key)
                    val values = table.values
                    table.keys[slot] = key
                    values[slot] = following
                    return
                }
                // The only entry at this index takes its key out of the table.
                table.remove(key)
                val layoutNode = NodeUtils.requireLayoutNode(this.ownerRef.node)
                if (layoutNode.i) {
                    OwnerUtils.requireOwner(layoutNode).rectManager.a.l(layoutNode.b, false)
                    return
                }
                return
            }
            // Another entry heads this index, so the slot is written again with that same head,
            // and the chain is walked to link this entry's predecessor to its successor.
            val slot2 = table.findInsertSlot(key)
            val values2 = table.values
            table.keys[slot2] = key
            values2[slot2] = value
            var current: HashChainEntry = value
            while (true) {
                val following = current.next ?: break
                if (following === this) {
                    current.next = this.next
                    this.next = null
                    return
                }
                current = following
            }
        }
        // Reached when the index has no table entry or this entry was not found in its chain; the
        // search continues in the list that starts at registry.head.
        var head = registry.head
        if (head === this) {
            registry.head = this.next
            this.next = null
            return
        }
        var following = head?.next
        while (true) {
            val prev = head
            head = following
            if (head == null) {
                break
            }
            if (head === this) {
                if (prev != null) {
                    prev.next = head.next
                }
                this.next = null
                return
            }
            following = head.next
        }
    }
}
