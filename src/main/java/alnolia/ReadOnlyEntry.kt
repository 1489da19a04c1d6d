/*
 * An immutable map entry whose kind selects its behaviour. Kind 0 follows the Map.Entry contract
 * for equality, hashing and text, while every other kind falls back to the identity-based Any
 * methods. The value is always entryValue, whatever the kind.
 */
package alnolia

public open class ReadOnlyEntry(
    public val kind: Int,
    final override val key: Any?,
    public val entryValue: Any?
) : Map.Entry<Any?, Any?> {

    override fun equals(other: Any?): Boolean =
        when (this.kind) {
            0 -> other is Map.Entry<*, *> && other.key == this.key && other.value == this.value
            1 -> super.equals(other)
            else -> super.equals(other)
        }

    override fun hashCode(): Int =
        when (this.kind) {
            // Example: key "a" with a null value hashes to "a".hashCode() xor 0 and prints as
            // a=null.
            0 -> {
                val k = this.key
                val v = this.value
                (k?.hashCode() ?: 0) xor (v?.hashCode() ?: 0)
            }
            1 -> super.hashCode()
            else -> super.hashCode()
        }

    override fun toString(): String =
        when (this.kind) {
            0 -> "$key=$value"
            1 -> super.toString()
            else -> super.toString()
        }

    override val value: Any?
        get() = when (this.kind) {
            0 -> this.entryValue
            else -> this.entryValue
        }
}
