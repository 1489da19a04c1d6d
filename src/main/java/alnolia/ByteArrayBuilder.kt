/*
 * Grows a byte buffer as needed and returns its first size bytes as a UByteArray; storage must be
 * set before any call.
 */
package alnolia

import kotlin.collections.asUByteArray

internal class ByteArrayBuilder : PrimitiveArrayBuilder<UByteArray>() {

    lateinit var storage: ByteArray
    var size = 0

    override fun build(): UByteArray =
        storage.copyOf(size).asUByteArray()

    override fun ensureCapacity(minCapacity: Int) {
        if (storage.size < minCapacity) {
            // At least doubles: capacity 4 asked for 5 becomes 8.
            val newSize = maxOf(
                minCapacity,
                storage.size * 2
            )
            storage = storage.copyOf(newSize)
        }
    }

    override fun size() = size

}
