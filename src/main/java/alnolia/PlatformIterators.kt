/*
 * Adapters that expose Kotlin iterators through libbox's iterator interfaces. Both delegate
 * hasNext and next straight to the wrapped iterator, so exhaustion follows the source.
 */
package alnolia

import io.nekohasekai.libbox.NetworkInterface
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.StringIterator

/*
 * The iterators PlatformUtils hands to sing-box. In the tree their bodies stand inside the merged
 * classes DelegatingHandler (StringIterator: len/hasNext/next over a target iterator) and ViewHolder
 * (NetworkInterfaceIterator), which cannot be built; these two classes carry the same bodies.
 */

class StringArray(private val target: Iterator<String>) : StringIterator {
    override fun len(): Int = 0

    override fun hasNext(): Boolean = target.hasNext()

    override fun next(): String = target.next()
}

/**
 * Calling next on an exhausted source throws whatever the wrapped iterator throws.
 */
class InterfaceArray(private val value: Iterator<NetworkInterface>) : NetworkInterfaceIterator {
    override fun hasNext(): Boolean = value.hasNext()

    override fun next(): NetworkInterface? = value.next()
}
