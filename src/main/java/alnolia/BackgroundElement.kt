/*
 * Describes a background by color, brush, shape and an alpha that is fixed at 1, and builds or
 * updates a BackgroundNode from those values. equals and hashCode both use the same four fields
 * and leave inspectorInfo out, so two elements that differ only in inspector data count as equal.
 * update copies the fields on every call, refreshes the shape only when it differs, and then
 * always invalidates drawing.
 */
package alnolia

internal class BackgroundElement(
    val color: Long = ColorCodes.unspecified,
    val brush: PaintBrush? = null,
    val shape: ClipShape,
    val inspectorInfo: Function1<*, *>,
) : ModifierElement() {

    val alpha: Float = 1.0f

    override fun equals(other: Any?): Boolean {
        val element = other as? BackgroundElement ?: return false
        // Colors are compared with ColorCodes.sameColor rather than ==, while brush, alpha and
        // shape use plain equality.
        return ColorCodes.sameColor(color, element.color) && brush == element.brush && alpha == element.alpha && shape == element.shape
    }

    override fun hashCode(): Int {
        var result = color.hashCode() * 31
        result = (result + (brush?.hashCode() ?: 0)) * 31
        result = SharedHelpers.floatHash(alpha, result, 31)
        return shape.hashCode() + result
    }

    override fun create(): ModifierNode = BackgroundNode().also {
        it.color = color
        it.brush = brush
        it.alpha = alpha
        it.shape = shape
        // Unspecified size: two NaN floats packed into one long.
        it.lastSize = 9205357640488583168L
    }

    override fun update(node: ModifierNode) {
        val lb: BackgroundNode = node as BackgroundNode

        lb.color = this.color
        lb.brush = this.brush
        lb.alpha = this.alpha

        val oldShape = lb.shape
        // Shapes are compared with equals, so a different but equal shape object does not trigger
        // refreshShape.
        if (oldShape != this.shape) {
            lb.shape = this.shape
            NodeInvalidation.refreshShape(lb)
        }

        // Drawing is invalidated on every update, even when nothing changed.
        ModifierUtils.invalidateDraw(lb)
    }
}
