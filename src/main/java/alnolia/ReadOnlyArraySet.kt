/*
 * Exposes an ElementSet as a MutableCollection by passing single-element add, remove and contains
 * and the bulk remove and retain calls straight to items, with size and isEmpty read from
 * elementCount. addAll and removeIf throw UnsupportedOperationException.
 */
package alnolia

/**
 * A [MutableCollection] view backed by an [ElementSet]; [addAll] and [removeIf] are not supported.
 */
class ReadOnlyArraySet<E> : MutableCollection<E> {

    val items: ElementSet<E> = ElementSet(6)

    override fun add(element: E): Boolean = items.add(element)

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun clear() = items.clear()

    override operator fun contains(element: E): Boolean = items.contains(element)

    override fun containsAll(elements: Collection<E>): Boolean {
        // Stops at the first missing element; an empty argument returns true.
        for (element in elements) {
            if (!items.contains(element)) return false
        }
        return true
    }

    override fun isEmpty(): Boolean = items.elementCount == 0

    /**
     * Each call wraps a new ElementSetIterator over items.
     */
    override fun iterator(): MutableIterator<E> =
        androidx.collection.c(ElementSetIterator(items))

    override fun remove(element: E): Boolean = items.remove(element)

    override fun removeAll(elements: Collection<E>): Boolean = items.removeAll(elements)

    override fun removeIf(filter: java.util.function.Predicate<in E>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun retainAll(elements: Collection<E>): Boolean = items.retainAll(elements)

    override val size: Int
        get() = items.elementCount
}
