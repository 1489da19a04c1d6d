/*
 * Foreground style backed by a shader painter brush; its color is always unspecified.
 */
package alnolia

data class BrushStyle(
    val value: ShaderBackedPainter,
    override val alpha: Float
) : ForegroundStyle {
    override val color: Long
        get() = ColorValue.Unspecified

    override val brush: PaintBrush
        get() = value
}
