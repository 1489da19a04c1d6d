/*
 * Holds overscroll drawing settings, a fixed grey glow colour and zero padding, and compares them
 * by value.
 */
package alnolia

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color

class OverscrollConfiguration {

    val glowColor = Color(0xFF666666)

    val drawPadding = PaddingValues()

    /**
     * Equality and hashing use both fields; since both are fixed, every instance equals every
     * other and shares one hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as OverscrollConfiguration

        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(" +
                "glowColor=$glowColor, drawPadding=$drawPadding)"
    }
}
