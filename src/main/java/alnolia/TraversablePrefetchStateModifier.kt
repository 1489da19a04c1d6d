/*
 * Holds a GT prefetch state and copies it onto jE0 nodes: j creates a node with x already set, and
 * l overwrites x on a node it is given.
 */
package alnolia

internal class TraversablePrefetchStateModifier(
    val prefetchState: GT,
) : W10<jE0>() {

    override fun j(): jE0 {
        return jE0().also { it.x = prefetchState }
    }

    override fun l(node: jE0) {
        node.x = prefetchState
    }

    /**
     * Equality and hashCode both use prefetchState alone, so two instances with equal states
     * compare equal.
     */
    override fun hashCode(): Int = prefetchState.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraversablePrefetchStateModifier) return false
        return prefetchState == other.prefetchState
    }

    override fun toString(): String =
        "TraversablePrefetchStateModifierElement(prefetchState=$prefetchState)"
}
