/*
 * Turns a ULong into a Long with the same 64 bits before passing it to h, and rebuilds the value
 * with toULong from the Long g returns, so ULong.MAX_VALUE travels as -1.
 */
package alnolia

object ULongSerializer : oR<ULong> {
    override val descriptor: iq0 =
        ErrorHelper.e(EX.a, "kotlin.ULong")

    override fun deserialize(decoder: nr): ULong {
        return decoder.A(descriptor).g().toULong()
    }

    override fun serialize(encoder: wx, value: ULong) {
        encoder.o(descriptor).h(value.toLong())
    }
}
