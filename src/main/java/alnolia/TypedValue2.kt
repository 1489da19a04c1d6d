/*
 * Parcelable tagged value holding a type code, a string and raw bytes, where the type code decides
 * how toString decodes the bytes: 1 a boolean, 2 a float, 3 a long, 4 UTF-8 text, 5 a string set.
 * writeToParcel writes the string, then the type, then the bytes, so any reader has to take them
 * in that order.
 */
package alnolia

import android.os.Parcel
import android.os.Parcelable
import java.nio.ByteBuffer

class TypedValue2() : Parcelable {
    var type: Int = 0
    var stringValue: String = ""
    var bytesValue: ByteArray = ByteArray(0)

    constructor(key: String) : this() {
        stringValue = key
    }

    /**
     * Type 5 bytes are a run of records, each a big-endian int length followed by that many UTF-8
     * bytes, with duplicates merged by the set. Example: 00 00 00 02 'h' 'i' gives {"hi"}. Empty
     * bytes give an empty set, and any other type gives null.
     */
    fun decodeStringSet(): HashSet<String>? {
        if (type != 5) return null
        val buffer = ByteBuffer.wrap(bytesValue)
        val result = HashSet<String>()
        while (buffer.hasRemaining()) {
            val length = buffer.int
            val bytes = ByteArray(length)
            buffer.get(bytes)
            result.add(String(bytes, Charsets.UTF_8))
        }
        return result
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        val value: Any? = when (type) {
            // Each decode reads from the start of bytesValue; any non-zero first byte means true,
            // and bytes shorter than the type needs make ByteBuffer throw
            // BufferUnderflowException.
            1 -> ByteBuffer.wrap(bytesValue).get() != 0.toByte()
            2 -> ByteBuffer.wrap(bytesValue).float
            3 -> ByteBuffer.wrap(bytesValue).long
            4 -> String(bytesValue, Charsets.UTF_8)
            5 -> decodeStringSet()
            else -> null
        }
        // An unknown type and a null set both print as the text null.
        return value?.toString() ?: "null"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stringValue)
        dest.writeInt(type)
        dest.writeByteArray(bytesValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypedValue2> = ParcelCreator(28)
    }
}
