/*
 * Exposes ByteArrayOutputStream's internal buffer; only the first size() bytes hold written data.
 */
package alnolia

import java.io.ByteArrayOutputStream

class ExposedByteArrayStream(initialCapacity: Int) : ByteArrayOutputStream(initialCapacity) {
    fun getBuffer(): ByteArray = buf
}
