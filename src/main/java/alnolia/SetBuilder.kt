/*
 * Builds a HashSet presized by CollectionSizing.mapCapacity for the argument count; duplicates
 * collapse, so three equal values give one element.
 */
package alnolia

import java.util.HashSet

open class SetBuilder : DeepRecursiveScopeBase {

    constructor() : super(0)

    constructor(i: Int) : super(0)

    companion object {
        @JvmStatic
        fun hashSetOf(vararg elements: Any?): HashSet<Any?> {
            val set = HashSet<Any?>(CollectionSizing.mapCapacity(elements.size))
            elements.toCollection(set)
            return set
        }
    }
}
