/*
 * Fills a lazy list scope with one item per element and passes each item's drawing to
 * LazyRowItems, along with the spacing, content and reverse flag.
 */
package alnolia

class LazyRowContent(
    val items: List<Any?>,
    val spacing: Int,
    val itemContent: (Any?) -> Unit,
    val reverse: Boolean
) : Function1<LazyListScope, Unit> {

    override fun invoke(rt: LazyListScope) {
        rt.items(
            items.size,
            null,
            ItemKeyProvider(items, 17),
            androidx.compose.runtime.internal.a(2039820996, LazyRowItems(items, spacing, itemContent, reverse), true)
        )
    }
}
