package alnolia

class NodeTableIterator(val table: NodeTable, var index: Int, val end: Int) : Iterator<NodeEntry> {
    /**
     * The mod count at creation; any later change to the table makes next() throw.
     */
    val expectedModCount = table.modCount

    init {
        // A dirty table is rejected before any entry is read.
        if (table.isDirty) {
            throwConcurrentModification()
        }
    }

    override operator fun hasNext(): Boolean {
        // end is exclusive.
        return index < end
    }

    override fun next(): NodeEntry {
        val modCount = table.modCount
        if (modCount != expectedModCount) {
            throwConcurrentModification()
        }
        val nextIndex = index
        // each entry takes 5 ints; slot 3 holds how far to skip to the next entry
        index = nextIndex + table.data[nextIndex * 5 + 3]
        return NodeEntry(table, nextIndex, expectedModCount)
    }
}
