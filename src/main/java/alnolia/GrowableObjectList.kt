/*
 * Keeps a resizable object list in the elements array, where only the first size slots are live.
 * Each insert first makes room through grow, then shifts the tail right with System.arraycopy.
 * Removals shift the tail left and null the freed slots, so the array keeps no references beyond
 * size. asList hands out one cached GrowableListView built over this instance.
 */
package alnolia

import java.util.RandomAccess

class GrowableObjectList(@JvmField var elements: Array<Any?>) : RandomAccess {
    @JvmField
    var listView: GrowableListView? = null

    @JvmField
    var size: Int = 0

    /**
     * index must lie in 0..size, and nothing here checks it. For example, with size 3, insertAt(1,
     * x) moves slots 1..2 to 2..3 and stores x at 1. When index equals size, nothing is shifted.
     */
    fun insertAt(index: Int, value: Any?) {
        val nextSize = this.size + 1
        if (this.elements.size < nextSize) {
            grow(nextSize)
        }
        val objArr = this.elements
        val i = this.size
        if (index != i) {
            System.arraycopy(objArr, index, objArr, index + 1, i - index)
        }
        objArr[index] = value
        this.size++
    }

    fun append(value: Any?) {
        val nextSize = this.size + 1
        if (this.elements.size < nextSize) {
            grow(nextSize)
        }
        val objArr = this.elements
        val i = this.size
        objArr[i] = value
        this.size = i + 1
    }

    /**
     * Copies only the first elements.size entries of the other list's backing array and ignores
     * its spare capacity. An empty source returns before touching capacity.
     */
    fun insertBuffer(index: Int, elements: GrowableObjectList) {
        val elementsSize = elements.size
        if (elementsSize == 0) {
            return
        }
        val nextSize = this.size + elementsSize
        if (this.elements.size < nextSize) {
            grow(nextSize)
        }
        val objArr = this.elements
        val i = this.size
        if (index != i) {
            System.arraycopy(objArr, index, objArr, index + elementsSize, i - index)
        }
        System.arraycopy(elements.elements, 0, objArr, index, elementsSize)
        this.size += elementsSize
    }

    fun insertAll(index: Int, elements: List<*>) {
        if (elements.isEmpty()) {
            return
        }
        val count = elements.size
        val nextSize = this.size + count
        if (this.elements.size < nextSize) {
            grow(nextSize)
        }
        val objArr = this.elements
        val i = this.size
        if (index != i) {
            System.arraycopy(objArr, index, objArr, index + count, i - index)
        }
        val listSize = elements.size
        // count is read before the loop, so the given list is read by position exactly count
        // times.
        for (offset in 0 until listSize) {
            objArr[index + offset] = elements[offset]
        }
        this.size += count
    }

    fun insertCollection(index: Int, elements: Collection<*>): Boolean {
        if (elements.isEmpty()) {
            return false
        }
        val count = elements.size
        val nextSize = this.size + count
        if (this.elements.size < nextSize) {
            grow(nextSize)
        }
        val objArr = this.elements
        val i = this.size
        if (index != i) {
            System.arraycopy(objArr, index, objArr, index + count, i - index)
        }
        var itemIndex = 0
        for (item in elements) {
            val nextIndex = itemIndex + 1
            // itemIndex can only become negative by overflowing Int, and that case goes to
            // ArrayOps.throwIndexOverflow.
            if (itemIndex < 0) {
                ArrayOps.throwIndexOverflow()
                throw NullPointerException()
            }
            objArr[itemIndex + index] = item
            itemIndex = nextIndex
        }
        this.size += count
        return true
    }

    fun asList(): List<Any?> {
        var list = this.listView
        if (list == null) {
            list = GrowableListView(this)
            this.listView = list
        }
        return list
    }

    fun clear() {
        this.elements.fill(null, 0, this.size)
        this.size = 0
    }

    /**
     * Calls equals on each stored element, whereas indexOf calls equals on the argument. For an
     * empty list lastIndex is -1, so the result is false.
     */
    fun contains(element: Any?): Boolean {
        val lastIndex = this.size - 1
        if (!(lastIndex < 0)) {
            var i = 0
            while (this.elements[i] != element) {
                if (i == lastIndex) {
                    return false
                }
                i++
            }
            return true
        }
        return false
    }

    fun indexOf(element: Any?): Int {
        val last = this.size
        for (i in 0 until last) {
            if (element == this.elements[i]) {
                return i
            }
        }
        return -1
    }

    /**
     * Only the first equal element is removed.
     */
    fun remove(element: Any?): Boolean {
        val index = indexOf(element)
        if (index >= 0) {
            removeAt(index)
            return true
        }
        return false
    }

    fun removeAt(index: Int): Any? {
        val objArr = this.elements
        val old = objArr[index]
        val currentSize = this.size
        // Removing the last element needs no shift. In every case the vacated slot at the new size
        // is set to null.
        if (index != currentSize - 1) {
            System.arraycopy(objArr, index + 1, objArr, index, currentSize - (index + 1))
        }
        this.size--
        objArr[this.size] = null
        return old
    }

    /**
     * toIndex is exclusive. For example, with size 5, removeRange(1, 3) copies slots 3..4 to 1..2,
     * sets newSize to 3 and nulls slots 4 and 3. If toIndex is not above fromIndex, nothing
     * happens.
     */
    fun removeRange(fromIndex: Int, toIndex: Int) {
        if (toIndex > fromIndex) {
            if (toIndex < this.size) {
                val objArr = this.elements
                System.arraycopy(objArr, toIndex, objArr, fromIndex, this.size - toIndex)
            }
            val newSize = this.size - (toIndex - fromIndex)
            for (i in this.size - 1 downTo newSize) {
                this.elements[i] = null
            }
            this.size = newSize
        }
    }

    fun grow(minCapacity: Int) {
        val objArr = this.elements
        val oldSize = objArr.size
        // Capacity at least doubles. For example, capacity 4 needing 5 becomes 8, while capacity 0
        // needing 3 becomes max(3, 0) = 3.
        val objArrMax = arrayOfNulls<Any>(Math.max(minCapacity, oldSize * 2))
        System.arraycopy(objArr, 0, objArrMax, 0, oldSize)
        this.elements = objArrMax
    }
}
