/*
 * Resolves which back stack entry an animated slot shows, then hands it and the saveable content
 * holder to EntryOwnersProvider.provideOwners through a remembered composable lambda. When no
 * entry resolves, only an empty group is emitted. Each branch opens its own replace group and
 * closes it before returning.
 */
package alnolia

class TransitionItemLambda(
    @JvmField val transition: androidx.compose.animation.core.e,
    @JvmField val defaultItem: NavBackStackEntry,
    content: SaveableHolderImpl,
    @JvmField val expanded: BooleanState,
    @JvmField val backStack: MutableStateHolder
) : Function4<ComposableScope?, NavBackStackEntry?, Composer, Int, Unit> {

    @JvmField
    val content: SaveableHolder = content

    override fun invoke(
        scope: ComposableScope?,
        entry: NavBackStackEntry?,
        composer: Composer,
        int: Int
    ) {
        var targetEntry: NavBackStackEntry? = entry
        // Compares the value held by transition's c field with defaultItem by equality, not
        // identity.
        val isSameEntry = transition.c.value == defaultItem

        // Outside the default item and when not expanded, use the last matching entry of the back stack
        if (!(expanded.value as Boolean) && !isSameEntry) {
            val backStackItems = backStack.value as List<*>
            // Matching is by equality with entry. When no element matches, lastOrNull gives null
            // and the empty group below is used.
            val lastOrNull = backStackItems.lastOrNull { item ->
                entry == item as NavBackStackEntry?
            }
            targetEntry = lastOrNull as NavBackStackEntry?
        }

        if (targetEntry == null) {
            val runtimeComposer = composer as RuntimeComposer
            runtimeComposer.startReplaceGroup(105930796)
            runtimeComposer.endGroup(false)
        } else {
            val runtimeComposer = composer as RuntimeComposer
            runtimeComposer.startReplaceGroup(-1520603531)
            // ComposableLambda4 receives the resolved targetEntry and the incoming scope, so
            // content is built for the back stack match rather than the original entry whenever
            // the lookup above ran.
            val animatedVisibilityScope = ComposableLambdas.rememberComposableLambda(
                -1263531443,
                ComposableLambda4(4, targetEntry, scope),
                composer
            )

            EntryOwnersProvider.provideOwners(
                targetEntry,
                content,
                animatedVisibilityScope,
                composer,
                384
            )
            runtimeComposer.endGroup(false)
        }
    }
}
