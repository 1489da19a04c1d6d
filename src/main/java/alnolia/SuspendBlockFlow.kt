/*
 * Stores a one-argument suspending block and extends kotlinx.coroutines.flow.a.
 */
package alnolia

class SuspendBlockFlow(
    @JvmField val block: suspend (Any?) -> Unit
) : kotlinx.coroutines.flow.a<Any?>()
