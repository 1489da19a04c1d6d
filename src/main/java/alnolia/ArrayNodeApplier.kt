/*
 * Applies a node operation by handing each element of an array argument to the given applier, in
 * array order.
 */
package alnolia

class ArrayNodeApplier(minTotalConnections: Int, maxLocalConnections: Int, maxLocalRecentConnections: Int) : MovableContentBase(minTotalConnections, maxLocalConnections, maxLocalRecentConnections) {
    override fun apply(args: OperationArgs, applier: UpdateListener, scope: Scope, context: Context0, listener: Listener0) {
        // Slot 0 of the arguments must hold an Array, or the cast throws; an empty array adds
        // nothing.
        for (element in args.get(0) as Array<Any?>) {
            applier.add(element)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ArrayNodeApplier(0, 1, 1)
    }
}
