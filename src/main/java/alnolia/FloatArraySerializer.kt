/*
 * Serializes FloatArray values. Writing sends each of the first size floats as an indexed element
 * through the encoder, which must be a StreamEncoder. Reading fills a FloatArrayBuilder: toBuilder
 * seeds it with an existing array, and readElement decodes one float, calls ensureCapacity, then
 * stores the float at position and advances it.
 */
package alnolia

object FloatArraySerializer : PrimitiveArraySerializer(FloatSerializer) {
    override fun collectionSize(content: Any): Int {
        return (content as FloatArray).size
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Any) {
        builder as FloatArrayBuilder
        val value = decoder.decodeFloatElement(descriptor, index)
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    override fun toBuilder(content: Any): Any {
        content as FloatArray
        val builder = FloatArrayBuilder()
        builder.buffer = content
        // Position starts at the array's length, so decoded elements append after the existing
        // ones instead of overwriting them.
        builder.position = content.size
        builder.ensureCapacity(10) // initial size hint
        return builder
    }

    override fun empty(): Any {
        return FloatArray(0)
    }

    override fun writeContent(
        encoder: CompositeEncoder,
        content: Any,
        size: Int
    ) {
        content as FloatArray
        for (i in 0..<size) {
            val value = content[i]
            (encoder as StreamEncoder).encodeElement(descriptor, i)
            encoder.encodeFloat(value)
        }
    }
}
