/*
 * Describes a serializable primitive by its serial name and kind alone. It has no elements,
 * annotations or nullability, so every element lookup throws IllegalStateException, and equality
 * depends on the name and kind only.
 */
package alnolia

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

class PrimitiveDescriptor(override val serialName: String, override val kind: PrimitiveKind) : SerialDescriptor {

    override val annotations: List<Annotation>
        get() = emptyList()

    override val elementsCount: Int
        get() = 0

    override val isNullable: Boolean
        get() = false

    override val isInline: Boolean
        get() = false

    override fun getElementIndex(name: String): Int {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun getElementName(index: Int): String {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun isElementOptional(index: Int): Boolean {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimitiveDescriptor) return false
        return serialName == other.serialName && kind == other.kind
    }

    /**
     * Adds 31 times the kind's hash to the name's hash. For example, a name hash of 10 and a kind
     * hash of 2 give 72, and equal descriptors get equal hashes.
     */
    override fun hashCode(): Int {
        var result = serialName.hashCode()
        result += 31 * kind.hashCode()
        return result
    }

    /**
     * Only the name is printed, so two descriptors that differ only in kind show the same text.
     */
    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
