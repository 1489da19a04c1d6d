package alnolia

/**
 * Immutable pairing of a border width with its DrawStyle.
 */
data class BorderStroke(
    val width: Dp,
    val brush: DrawStyle
)
