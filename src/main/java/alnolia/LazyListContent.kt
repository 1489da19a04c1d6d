/*
 * Fills a LazyRowScope with one leading item built from itemList, itemCount and itemKey, then one
 * item per entry of items. Each of those items is keyed by ItemKeyProvider and drawn by
 * LazyListItems, which receives the shared status state, extras, status and both callbacks.
 */
package alnolia

import com.melmeza.vpnsdk.model.VPNStatus

class LazyListContent(
    private val items: List<Any>,
    private val itemList: ArrayList<Any?>,
    private val itemCount: Int,
    private val itemKey: Function1<*, *>,
    private val sharedState: VpnStatusState,
    private val extras: Map<*, *>,
    private val status: VPNStatus,
    private val onEvent: Function1<*, *>,
    private val onDismiss: Function1<*, *>,
) : Function1<LazyRowScope, Unit> {

    override fun invoke(scope: LazyRowScope): Unit {
        val type = androidx.compose.runtime.internal.a(-471703329, ServerListContent(itemList, itemCount, itemKey, 1), true)
        LazyRowScope.item(scope, type)
        val items = items
        // The item count comes from items, not from the itemCount field, which only feeds the
        // leading item.
        val itemCount = items.size
        val keyProvider = ItemKeyProvider(items, 6)
        // items is passed to LazyListItems twice, in both of its first two positions.
        val lister = LazyListItems(items, items, sharedState, extras, status, onEvent, onDismiss)
        val x = androidx.compose.runtime.internal.a(2039820996, lister, true)
        scope.items(itemCount, null, keyProvider, x)
        return Unit
    }
}
