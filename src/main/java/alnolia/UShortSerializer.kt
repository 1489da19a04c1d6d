/*
 * Writes UShort as an inline Short by keeping its bits, so 65535 goes out as -1 and reads back as
 * 65535.
 */
package alnolia

public object UShortSerializer : KSerializer<UShort> {
    override val descriptor: SerialDescriptor = ErrorHelper.createInlineDescriptor(PrimitiveKinds.SHORT, "kotlin.UShort")

    override fun deserialize(decoder: Decoder): UShort = decoder.decodeInline(descriptor).decodeShort().toUShort()

    override fun serialize(encoder: Encoder2, value: UShort) {
        encoder.encodeInline(descriptor).encodeShort(value.toShort())
    }
}
