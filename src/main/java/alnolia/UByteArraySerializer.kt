/*
 * Codec for UByteArray that reads and writes one byte per element through its descriptor. It
 * converts arrays to a growable ByteArrayBuilder for decoding, and reports the array length as the
 * size.
 */
package alnolia

@OptIn(ExperimentalUnsignedTypes::class)
object UByteArraySerializer : PrimitiveArrayCodec(UByteDescriptor) {
    override fun readElement(decoder: PrimitiveReader, index: Int, builder: Any?) {
        val arrayBuilder = builder as ByteArrayBuilder
        val element = decoder.readRecord(descriptor, index).readByte()
        ArrayBuilderBase.ensureRoom(arrayBuilder)
        // Room is ensured before the write, so the index size stays inside storage; the
        // post-increment then advances the count by one.
        arrayBuilder.storage[arrayBuilder.size++] = element
    }

    override fun toBuilder(o: Any?): Any {
        // asByteArray exposes the same backing storage without copying, so the builder shares the
        // original array's bytes.
        val storage = (o as UByteArray).asByteArray()
        val builder = ByteArrayBuilder()
        builder.storage = storage
        builder.size = storage.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): Any {
        val empty = ByteArray(0)
        return empty.asUByteArray()
    }

    override fun sizeOf(o: Any?): Int {
        val storage = (o as UByteArray).asByteArray()
        return storage.size
    }

    override fun writeContent(encoder: Encoder, content: Any?, size: Int) {
        val storage = (content as UByteArray).asByteArray()
        // Only the first size bytes are written, even if the array is longer.
        for (i in 0 until size) {
            encoder.inlineElement(descriptor, i).writeByte(storage[i])
        }
    }
}
