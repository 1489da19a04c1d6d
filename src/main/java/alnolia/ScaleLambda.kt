/*
 * Single-argument lambda whose variant chooses its job. Variant 4 sets a semantics value to a
 * selected or not-selected label. Every other variant sets a graphics layer's horizontal scale.
 */
package alnolia

class ScaleLambda(private val flipped: Boolean, private val variant: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Every variant other than 4 expects a GraphicsLayerScope.
        when (variant) {
            4 -> {
                val scope = p1 as SemanticsScope
                val stateValue = if (flipped) "Selected" else "Not selected"
                scope.set(androidx.compose.ui.semantics.d.b, stateValue)
            }
            else -> {
                // Mirrors the layer horizontally when flipped
                val scope = p1 as GraphicsLayerScope
                scope.scaleX = if (flipped) -1f else 1f
            }
        }
    }
}
