package alnolia

/** A growable list that stores unboxed integers. */
class IntList(initialCapacity: Int = 16) : IntListBase() {
    init {
        // Zero capacity shares the empty array instead of allocating. The first add then grows it.
        content = if (initialCapacity == 0) IntArrays.EMPTY else IntArray(initialCapacity)
    }

    /** Adds the [element] to the end of the list. */
    fun add(element: Int) {
        ensureCapacity(size + 1)
        content[size++] = element
    }

    /** Ensures storage for [capacity] elements. */
    fun ensureCapacity(capacity: Int) {
        if (content.size < capacity) {
            // Grows to half again or to the request, whichever is larger. For example, 16 grows to
            // 24, and an empty array grows to exactly the request.
            content = content.copyOf(maxOf(capacity, content.size * 3 / 2))
        }
    }

    /** Removes the element at the given [index] from the list. */
    fun removeAt(index: Int) {
        // Valid indexes run from 0 until size, not up to the capacity.
        if (index !in 0 until size) {
            ModifierUtils.throwIndexOutOfBounds("Index must be between 0 and size")
        }
        val old = content[index]
        // No shift is needed for the last element, because decreasing size drops it.
        if (index != size - 1) ArrayUtil.arraycopy(index, index + 1, size, content, content)
        size -= 1
    }

    /** Replaces the element at the given [index] with the [value]. */
    fun set(index: Int, value: Int) {
        if (index < 0 || index >= size) {
            ModifierUtils.throwIndexOutOfBounds("Index must be between 0 and size")
        }
        val old = content[index]
        content[index] = value
    }
}
