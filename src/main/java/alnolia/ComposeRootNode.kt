/*
 * Movable-content node whose compose step calls AppUtils2.positionToParent with 0 and then ends
 * the scope's group; DEFAULT is one shared instance with zero counts and mask 3.
 */
package alnolia

class ComposeRootNode(intCount: Int, objectCount: Int, mask: Int) :
    MovableContentBase(intCount, objectCount, mask) {
    override fun compose(
        cursor: Cursor2,
        listener: UpdateListener,
        scope: Scope,
        context: Context0,
        observer: Listener0,
    ) {
        AppUtils2.positionToParent(scope, listener, 0)
        scope.endGroup()
    }

    companion object {
        @JvmField
        val DEFAULT = ComposeRootNode(0, 0, 3)
    }
}
