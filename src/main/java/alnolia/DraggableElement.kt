/*
 * Carries a drag state, a TaskQueue fling behaviour and an orientation into a DragNode. create
 * sets them on a new node and update overwrites the same three fields on a reused one. Equality
 * and hashing use only these three values, so elements built from equal inputs compare equal and
 * hash alike.
 */
package alnolia

import androidx.compose.foundation.gestures.Orientation

internal class DraggableElement(
    val state: DragState,
    val flingBehavior: TaskQueue,
    val orientation: Orientation
) : ModifierElement<DragNode>() {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is DraggableElement -> {
            this.state == other.state &&
                this.flingBehavior == other.flingBehavior &&
                this.orientation == other.orientation
        }
        else -> false
    }

    /**
     * The flag passed to HashMix.addBoolean is always false, so the result depends only on the
     * three fields.
     */
    override fun hashCode() =
        HashMix.addBoolean((state.hashCode() * 31 +
            flingBehavior.hashCode()) * 31, 31, false) +
            orientation.hashCode()

    override fun create() = DragNode().apply {
        state = this@DraggableElement.state
        flingBehavior = this@DraggableElement.flingBehavior
        orientation = this@DraggableElement.orientation
    }

    override fun update(node: DragNode) {
        node.state = this@DraggableElement.state
        node.flingBehavior = this@DraggableElement.flingBehavior
        node.orientation = this@DraggableElement.orientation
    }
}
