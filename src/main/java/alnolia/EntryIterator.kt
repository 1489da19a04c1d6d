/*
 * Adapts a map-builder traversal to a mutable entry iterator; hasNext, next and remove all
 * delegate to it.
 */
package alnolia

class EntryIterator(hd: MapBuilder) : MutableIterator<Map.Entry<*, *>> {

    val entries = MapBuilderBaseIterator(
        hd,
        Array<NodeIterator>(8) { EntryNodeIterator(this) }
    )

    override fun hasNext(): Boolean {
        return entries.hasMore
    }

    override fun next(): Map.Entry<*, *> {
        return entries.next() as Map.Entry<*, *>
    }

    override fun remove(): Unit = entries.remove()
}
