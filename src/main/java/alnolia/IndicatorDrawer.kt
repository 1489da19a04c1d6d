/*
 * Draws onto the scope passed to invoke in one of two modes, fixed by the constructor used. Kind 1
 * draws a centred row of rounded page markers, with the current page wider and in the active
 * colour. Kind 0 forwards a fill, two packed longs and a style to Fv.I. The fields are shared by
 * both modes, so what drawTarget, drawParam, primary and secondary hold depends on kind.
 */
package alnolia

import androidx.compose.ui.node.i

class IndicatorDrawer : (Any?) -> Unit {
    @JvmField val kind: Int
    @JvmField val drawTarget: Any
    @JvmField val drawParam: Any
    @JvmField val primary: Long
    @JvmField val secondary: Long

    /**
     * Selects kind 1: the density goes in drawTarget, the indicator state in drawParam, and the
     * two colours in primary and secondary.
     */
    constructor(density: Us, state: IndicatorState, activeColor: Long, inactiveColor: Long) {
        kind = 1
        drawTarget = density
        drawParam = state
        primary = activeColor
        secondary = inactiveColor
    }

    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val fill = drawTarget as Fill
                val style = drawParam as Gv
                val drawScope = scope as i

                drawScope.a()

                Fv.I(
                    drawScope,
                    fill,
                    primary,
                    secondary,
                    0f,
                    style,
                    104,
                )
            }
            else -> {
                val density = drawTarget as Us
                val state = drawParam as IndicatorState
                val drawScope = scope as Fv
                val gap = density.n0(4f)
                val dotSize = density.n0(8f)
                val activeWidth = density.n0(24f)
                val cornerRadius = density.n0(4f)
                val current = (state.scrollPosition.currentPage as IntHolder).readValue()
                // Row width is one dot plus gap for every page but the last, plus the wide marker;
                // with gap 4, dot 8, active 24 and 3 pages that is 12 * 2 + 24 = 48.
                val totalWidth = (dotSize + gap) * (state.pageCount() - 1) + activeWidth
                // size is packed as two float bit patterns: width in the high half, height in the low half
                val freeWidth = Float.fromBits((drawScope.c() shr 32).toInt()) - totalWidth
                val centerY = Float.fromBits((drawScope.c() and 0xffffffffL).toInt()) / 2f
                val count = state.pageCount()
                // Starting at half the leftover width centres the row; the start goes negative
                // when the row is wider than the drawing area, and with zero pages the loop draws
                // nothing.
                var xPos = freeWidth / 2f
                for (index in 0 until count) {
                    val isSelected = index == current
                    val width = if (isSelected) activeWidth else dotSize
                    val color = if (isSelected) primary else secondary
                    // Every marker has height dotSize and is centred on the vertical middle; only
                    // its width changes with selection.
                    val top = centerY - dotSize / 2f
                    // Top-left, size and corner radius are each packed as two float bit patterns
                    // with the first value in the high 32 bits, the same layout that is unpacked
                    // from c() above.
                    drawScope.m0(
                        color,
                        (xPos.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL),
                        (width.toRawBits().toLong() shl 32) or (dotSize.toRawBits().toLong() and 0xffffffffL),
                        (cornerRadius.toRawBits().toLong() shl 32) or (cornerRadius.toRawBits().toLong() and 0xffffffffL),
                    )
                    // Advancing by the drawn width plus gap means markers after the selected one
                    // shift right by the extra width of the active marker.
                    xPos = width + gap + xPos
                }
            }
        }
    }

    /**
     * Selects kind 0: topLeft goes into primary and size into secondary, which the kind-0 branch
     * passes on unchanged.
     */
    constructor(fill: SolidFill, topLeft: Long, size: Long, style: Gv) {
        kind = 0
        drawTarget = fill
        primary = topLeft
        secondary = size
        drawParam = style
    }
}
