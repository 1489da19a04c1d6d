/*
 * Modifier element that creates a ToggleableNode from its five values and later pushes new values
 * into an existing node; equals and hashCode work over those same values.
 */
package alnolia

internal class ToggleableElement(
    val checked: Boolean,
    val shape: ElementShape?,
    val enabled: Boolean,
    val colors: ElementColors,
    val onCheckedChange: Function1<Boolean, Unit>
) : ModifierElement<ModifierNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleableElement) return false

        if (this.checked != other.checked) return false
        if (this.shape != other.shape) return false
        if (null != null) return false
        if (this.enabled != other.enabled) return false
        if (this.colors != other.colors) return false
        // The callback is compared by reference, so a new lambda instance with the same body makes
        // the elements unequal.
        if (this.onCheckedChange !== other.onCheckedChange) return false

        return true
    }

    override fun hashCode(): Int {
        val resultBool = java.lang.Boolean.hashCode(checked) * 31
        val resultShape = resultBool + (shape?.hashCode() ?: 0)
        val res2 = HashHelpers.addBooleanHash(resultShape * 961, 31, false)
        val res3 = HashHelpers.addBooleanHash(res2, 31, enabled)
        val res4 = StringFormat.addIntHash(colors.value, res3, 31)
        val res5 = onCheckedChange.hashCode() + res4
        return res5
    }

    override fun create(): ModifierNode {
        return ToggleableNode(checked, shape, enabled, colors, onCheckedChange)
    }

    override fun update(node: ModifierNode) {
        val theNode = node as ToggleableNode
        val oldChecked = theNode.checked
        theNode.checked = checked
        // Only a change of checked invalidates the node: false to true invalidates, true to true
        // does not.
        if (oldChecked != checked) {
            NodeInvalidator.invalidate(theNode)
        }
        theNode.onCheckedChange = onCheckedChange

        val previousColors = theNode.clickAction
        // Shape, enabled and colors always go through updateCommon, together with the node's
        // current clickAction, whatever changed.
        theNode.updateCommon(shape, null, false, enabled, null, colors, previousColors)
    }
}
