/*
 * Zero-argument thunk whose kind picks the work. Kind 0 reads a DerivedStateHolder's state, kind 1
 * calls its compute, and any other kind groups a ListHolder's IndexedEntry items into a
 * ScatterIndexMap and returns it inside a LookupResult.
 */
package alnolia

class ThunkInvoker(
    private val thunk: Any,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> run {
                return (thunk as DerivedStateHolder).state.getValue()
            }

            1 -> run {
                return (thunk as DerivedStateHolder).compute()
            }

            else -> {
                val holder = thunk as ListHolder
                val sourceList = holder.items
                val output = ScatterIndexMap(sourceList.size)
                val size = sourceList.size
                for (i in 0..<size) {
                    val delegate = sourceList[i] as IndexedEntry
                    var entry: Any = delegate
                    val secondary = delegate.value
                    // entries with a value are keyed by index and value together
                    val realKey: Any = if (secondary != null) {
                        JoinedKey(delegate.index, delegate.value)
                    } else {
                        // A null value leaves the bare index as the key.
                        delegate.index
                    }
                    // As used here, find returns the slot of a present key or a negative number
                    // for a missing one, and isFresh records which case applies.
                    val slot = output.find(realKey)
                    val isFresh = slot < 0
                    val existing: Any? = if (isFresh) null else output.values[slot]
                    // Duplicate keys build a list: the first repeat wraps the stored entry and the
                    // new one in a MutableObjectList of capacity 2, and later repeats append to
                    // it. Example: entries A, B and C at index 3 with null values map key 3 to A,
                    // then [A, B], then [A, B, C].
                    if (existing != null) {
                        if (existing is MutableObjectList<*>) {
                            @Suppress("UNCHECKED_CAST")
                            val list = existing as MutableObjectList<Any>
                            list.add(entry)
                            entry = list
                        } else {
                            val accum = MutableObjectList<Any>(2)
                            accum.add(existing)
                            accum.add(entry)
                            entry = accum
                        }
                    }
                    if (isFresh) {
                        // Inverting the negative find result gives the free slot, so the key and
                        // value are written straight into the backing arrays.
                        val index = slot.inv()
                        output.keys[index] = realKey
                        output.values[index] = entry
                    } else {
                        // For an existing key the slot gets the updated entry or list in place.
                        output.values[slot] = entry
                    }
                }
                return LookupResult(output)
            }
        }
    }
}
