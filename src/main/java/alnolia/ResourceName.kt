/*
 * Wraps a string so that equality, hashing and toString all follow that string. A plain String
 * never equals a ResourceName.
 */
package alnolia

public class ResourceName(value: String) {
    val value: String

    init {
        this.value = value
    }

    override fun toString(): String {
        return this.value
    }

    override fun equals(obj: Any?): Boolean {
        return obj is ResourceName && this.value == obj.value
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }
}
