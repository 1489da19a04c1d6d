/*
 * Writes a ULongArray as its elements, one long at a time, and reads one back by appending each
 * decoded value to a gF0 builder, whose a holds the storage and b the count in use.
 */
package alnolia

@OptIn(ExperimentalUnsignedTypes::class)
class ULongArraySerializer(elementSerializer: oR) : Kf0(elementSerializer) {
    override fun d(o: Any?): Int {
        return (o as ULongArray).size
    }

    override fun f(decoder: Nl, index: Int, o: Any?) {
        val builder = o as gF0
        val value = decoder.j(b, index).g()
        If0.c(builder)
        // If0.c runs before the write at index builder.b, and b is then advanced; e.g. with b = 3
        // the value lands at a[3] and b becomes 4.
        builder.a[builder.b++] = value
    }

    override fun g(o: Any?): Any? {
        val storage = (o as ULongArray).asLongArray()
        val builder = gF0()
        builder.a = storage
        builder.b = storage.size
        builder.b(10)
        return builder
    }

    override fun j(): Any? {
        return ULongArray(0)
    }

    override fun k(encoder: Ol, o: Any?, size: Int) {
        val content = o as ULongArray
        var index = 0
        while (index < size) {
            (encoder as Yw0).s(b, index).h(content[index].toLong())
            index++
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ULongArraySerializer(iF0.a)
    }
}
