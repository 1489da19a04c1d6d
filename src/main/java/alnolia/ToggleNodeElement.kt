/*
 * Describes a modifier element that builds a ToggleNode from five values and keeps it updated.
 * create makes a fresh node, update pushes the values into an existing one, and equals and
 * hashCode decide whether two elements count as the same.
 */
package alnolia

internal class ToggleNodeElement(
    val filled: Boolean,
    val shape: ElementShape?,
    val enabled: Boolean,
    val colors: ElementColors,
    val onClick: Function0<Unit>
) : ModifierElement<ToggleNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other::class.java) return false
        val element = other as ToggleNodeElement
        // onClick is compared by identity, so a new lambda instance makes two elements unequal
        // even when it behaves the same; the other values are compared with ==.
        return filled == element.filled &&
            shape == element.shape &&
            enabled == element.enabled &&
            colors == element.colors &&
            onClick === element.onClick
    }

    override fun hashCode(): Int {
        val i = filled.hashCode() * 31
        val mixed = BooleanHashing.mix(
            BooleanHashing.mix((i + (shape?.hashCode() ?: 0)) * 961, 31, false),
            31,
            enabled
        )
        val c = IntHashing.mix(colors.value, mixed, 31)
        // onClick's hash is added last, so this hash covers the same five values that equals
        // compares.
        return onClick.hashCode() + c
    }

    override fun create(): ToggleNode {
        return ToggleNode(shape, null, false, enabled, null, colors, onClick).also {
            // filled is not a constructor argument, so it is set on the node right after
            // construction.
            it.filled = filled
        }
    }

    override fun update(node: ToggleNode) {
        val current = node.filled
        // Only a change in filled invalidates measurement, so an unchanged value avoids a
        // remeasure. The other values always go through node.update.
        if (current != filled) {
            node.filled = filled
            NodeInvalidation.invalidateMeasurement(node)
        }
        node.update(shape, null, false, enabled, null, colors, onClick)
    }
}
