/*
 * Serializes Float values for kotlinx.serialization by handing each one straight to the encoder's
 * or decoder's own float primitive.
 */
package alnolia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder as Encoder2

object FloatSerializer : KSerializer<Float> {
    /**
     * The descriptor names the type kotlin.Float with kind FLOAT.
     */
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
    override fun deserialize(decoder: Decoder): Float = decoder.decodeFloat()
    override fun serialize(encoder: Encoder2, value: Float) = encoder.encodeFloat(value)
}
