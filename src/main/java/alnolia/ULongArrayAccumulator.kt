/*
 * Collects longs in a growable LongArray and exposes the filled prefix as a ULongArray; buffer
 * must be set before any call.
 */
package alnolia

@OptIn(ExperimentalUnsignedTypes::class)
class ULongArrayAccumulator : PrimitiveArrayBuilder<ULongArray>() {
    @JvmField
    var buffer: LongArray? = null

    @JvmField
    var length: Int = 0

    /**
     * Copies only the first length entries, so the result doesn't share the buffer.
     */
    override fun build(): ULongArray {
        val array = buffer!!.copyOf(length)
        return array.asULongArray()
    }

    /**
     * Grows to at least double the size: a size of 4 needing 5 becomes 8, and needing 10 becomes
     * 10.
     */
    override fun ensureCapacity(requiredCapacity: Int) {
        val current = buffer!!
        if (current.size < requiredCapacity) {
            val doubled = current.size * 2
            buffer = current.copyOf(if (requiredCapacity < doubled) doubled else requiredCapacity)
        }
    }

    override fun currentSize(): Int {
        return length
    }
}
