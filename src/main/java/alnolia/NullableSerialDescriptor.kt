package alnolia

// Wraps a descriptor, marking it nullable and appending '?' to its serial name.
class NullableSerialDescriptor(val delegate: SerialDescriptor) : SerialDescriptor by delegate, CachedNames {
    override val serialName: String = delegate.serialName + '?'
    override val elementNames: Set<String> = SerialDescriptorUtils.cachedSerialNames(delegate)
    override val isNullable: Boolean get() = true

    override fun equals(other: Any?): Boolean =
            other is NullableSerialDescriptor && delegate == other.delegate

    /**
     * Equality and hash depend only on the delegate. Multiplying by 31 keeps this hash apart from
     * the delegate's own.
     */
    override fun hashCode(): Int = 31 * delegate.hashCode()

    override fun toString(): String = "$delegate?"
}
