/*
 * Serializes a UInt as the Int with the same bits, so 4294967295u is written as -1, and toUInt
 * turns -1 back into 4294967295u.
 */
package alnolia

object UIntSerializer : oR<UInt> {
    override val descriptor = hr.e(
        yP.a, "kotlin.UInt")

    override fun deserialize(decoder: nr): UInt {
        return decoder.A(descriptor).f().toUInt()
    }

    override fun serialize(encoder: wx, value: UInt) {
        val intValue = value.toInt()
        encoder.o(descriptor).n(intValue)
    }
}
