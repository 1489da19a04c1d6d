/*
 * Removes a back-stack entry from a NavBackStackStore in one of two ways, chosen by which
 * constructor built the action; the Boolean only selects variant 1, and its value is not read.
 */
package alnolia

class NavBackStackAction : () -> Unit {

    val variant: Int
    val owner: NavBackStackStore
    val entry: NavBackStackEntry

    // region Variant 0 Constructor
    constructor(owner: NavBackStackStore, entry: NavBackStackEntry) {
        variant = 0
        this.owner = owner
        this.entry = entry
    }
    // endregion

    // region Variant 1 Constructor
    constructor(owner: NavBackStackStore, entry: NavBackStackEntry, marker: Boolean) {
        variant = 1
        this.owner = owner
        this.entry = entry
    }
    // endregion

    override fun invoke() {
        when (variant) {
            // region Variant 0 Logic
            0 -> {
                // Passes entrySet's current set, minus target, to k.
                val store = this.owner
                val target = this.entry

                val entrySet = store.entrySet
                entrySet.k(null, SetUtils.minus(entrySet.getValue() as Set<*>, target))
            }
            // endregion

            // region Variant 1 Logic
            else -> {
                val store = this.owner
                val target = this.entry

                // Keeps only the entries before the first one equal to the target
                synchronized(store.lock) {
                    val backStack = store.backStack
                    val current = backStack.getValue() as Iterable<NavBackStackEntry>
                    val kept = ArrayList<NavBackStackEntry>()
                    for (obj in current) {
                        if (obj == target) break
                        kept.add(obj)
                    }
                    backStack.k(null, kept)
                }
            }
            // endregion
        }
    }
}
