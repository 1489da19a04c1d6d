/*
 * A no-op () -> Unit whose only state is its index.
 */
package alnolia

/**
 * An empty provider told apart by its index.
 */
class IndexedLambda(val index: Int) : () -> Unit {
    override fun invoke() = Unit
}
