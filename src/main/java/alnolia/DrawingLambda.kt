/*
 * Works as a one-argument callback whose job is fixed by drawType: each branch casts the argument
 * to the type it needs, and a mismatched type throws ClassCastException. Branch 0 builds a value
 * through listener.b and returns it, 2 completes a pending request, 3 writes semantics, and all
 * other values stroke an outline along the bottom of a CanvasScope. Canvas branches unpack size
 * from one Long, reading the high 32 bits as width and the low 32 bits as height, each as float
 * bits.
 */
package alnolia

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor

class DrawingLambda(
    private val color: Long,
    val drawType: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (drawType) {
            0 -> {
                val listener = p1 as androidx.compose.ui.draw.b
                // Radius is half the float held in the high 32 bits of listener.a.c(); if those
                // bits encode 48f, radius is 24f.
                val radius = Float.fromBits((listener.a.c() shr 32).toInt()) / 2f
                val shape = NotificationHost.shapeFor(
                    listener,
                    radius
                )
                // Unlike every other branch, the value built here, not Unit, is what invoke
                // returns.
                return listener.b(ScrollLambda(radius, shape, ColorLambda(color, 5), 0))
            }
            1 -> {
                val rect = p1 as CanvasScope
                // Stroke width 1.8 and corner size 8 pass through toPx before use.
                val floatByScreen = rect.toPx(1.8f)
                val buttonWidth = rect.toPx(8f)
                val width = Float.fromBits((rect.size() shr 32).toInt())
                val height = Float.fromBits((rect.size() and 0xffffffffL).toInt())
                // Open U along the bottom edge: from the left side at height minus buttonWidth, a
                // quadratic curve with its control point in the bottom-left corner, a straight
                // bottom line, then the mirrored curve up the right side; with width 200 and
                // buttonWidth 16 the straight part runs from x 16 to 184.
                val buttonPath = PathFactory.create().apply {
                    moveTo(0f, height - buttonWidth)
                    quadraticTo(
                        0f,
                        height,
                        buttonWidth,
                        height
                    )
                    lineTo(width - buttonWidth, height)
                    quadraticTo(
                        width,
                        height,
                        width,
                        height - buttonWidth
                    )
                }
                // The path is only stroked, and its top edge stays open.
                CanvasScope.drawPath(
                    rect,
                    buttonPath,
                    color,
                    0f,
                    StrokeStyle(floatByScreen, 1, 0f, 0, 26),
                    52
                )
            }
            2 -> {
                val jsonObject = p1 as Request2
                val listener = jsonObject.onResult
                if (listener != null) {
                    val alertDialogPayload = jsonObject.continuation
                    // With the safe call, the argument is not evaluated when continuation is null,
                    // so onResult runs only when both are set; runCatching turns an exception from
                    // onResult into a failed Result, so the continuation is resumed either way
                    // instead of the exception leaving invoke.
                    alertDialogPayload?.resumeWith(
                        kotlin.runCatching { listener(color) }
                    )
                }
            }
            3 -> {
                val itemData = p1 as SemanticsScope
                // Stores cursor handle info with this colour and a middle anchor under
                // SemanticsKey.handleInfo.
                itemData.set(
                    SemanticsKey.handleInfo,
                    CursorHandleInfo(
                        Handle.Cursor,
                        color,
                        SelectionHandleAnchor.Middle,
                        true
                    )
                )
            }
            4 -> {
                // Draws the same outline and stroke as branch 1.
                val rect = p1 as CanvasScope
                val floatByScreen = rect.toPx(1.8f)
                val buttonWidth = rect.toPx(8f)
                val width = Float.fromBits((rect.size() shr 32).toInt())
                val height = Float.fromBits((rect.size() and 0xffffffffL).toInt())
                val buttonPath = PathFactory.create().apply {
                    moveTo(0f, height - buttonWidth)
                    quadraticTo(
                        0f,
                        height,
                        buttonWidth,
                        height
                    )
                    lineTo(width - buttonWidth, height)
                    quadraticTo(
                        width,
                        height,
                        width,
                        height - buttonWidth
                    )
                }
                CanvasScope.drawPath(
                    rect,
                    buttonPath,
                    color,
                    0f,
                    StrokeStyle(floatByScreen, 1, 0f, 0, 26),
                    52
                )
            }
            5 -> {
                val rect = p1 as CanvasScope
                // Thinner variant of branch 1 using 0.5 and 4 before toPx; if toPx(4f) gives 8, a
                // 200-wide area gets its straight part from x 8 to 192.
                val floatByScreen = rect.toPx(0.5f)
                val buttonWidth = rect.toPx(4f)
                val width = Float.fromBits((rect.size() shr 32).toInt())
                val height = Float.fromBits((rect.size() and 0xffffffffL).toInt())
                val buttonPath = PathFactory.create().apply {
                    moveTo(0f, height - buttonWidth)
                    quadraticTo(
                        0f,
                        height,
                        buttonWidth,
                        height
                    )
                    lineTo(width - buttonWidth, height)
                    quadraticTo(
                        width,
                        height,
                        width,
                        height - buttonWidth
                    )
                }
                CanvasScope.drawPath(
                    rect,
                    buttonPath,
                    color,
                    0f,
                    StrokeStyle(floatByScreen, 1, 0f, 0, 26),
                    52
                )
            }
            6 -> {
                // Same outline and stroke as branch 1.
                val rect = p1 as CanvasScope
                val floatByScreen = rect.toPx(1.8f)
                val buttonWidth = rect.toPx(8f)
                val width = Float.fromBits((rect.size() shr 32).toInt())
                val height = Float.fromBits((rect.size() and 0xffffffffL).toInt())
                val buttonPath = PathFactory.create().apply {
                    moveTo(
                        0f,
                        height - buttonWidth
                    )
                    quadraticTo(
                        0f,
                        height,
                        buttonWidth,
                        height
                    )
                    lineTo(
                        width - buttonWidth,
                        height
                    )
                    quadraticTo(
                        width,
                        height,
                        width,
                        height - buttonWidth
                    )
                }
                CanvasScope.drawPath(
                    rect,
                    buttonPath,
                    color,
                    0f,
                    StrokeStyle(floatByScreen, 1, 0f, 0, 26),
                    52
                )
            }
            else -> {
                val sbPath = p1 as CanvasScope
                val lineSize = sbPath.toPx(2f)
                val sbPathHeight = sbPath.toPx(2f)
                val borderOffset = sbPath.toPx(12f)
                val width = Float.fromBits((sbPath.size() shr 32).toInt())
                // The raw 3 moves all three paths of this branch 3 pixels below the reported
                // bottom; with height 40 they lie at y 43.
                val height = Float.fromBits((sbPath.size() and 0xffffffffL).toInt()) + 3f

                // The bottom line and both corner curves are separate paths stroked one by one,
                // not one outline; the line stops borderOffset short of each side, where the
                // curves take over.
                val bottomPath = PathFactory.create().apply {
                    moveTo(borderOffset, height)
                    lineTo(width - borderOffset, height)
                }
                val leftPath = PathFactory.create().apply {
                    moveTo(0f, height - borderOffset)
                    quadraticTo(
                        0f,
                        height,
                        borderOffset,
                        height
                    )
                }
                val rightPath = PathFactory.create().apply {
                    moveTo(
                        width - borderOffset,
                        height
                    )
                    quadraticTo(
                        width,
                        height,
                        width,
                        height - borderOffset
                    )
                }
                CanvasScope.drawPath(
                    sbPath,
                    bottomPath,
                    color,
                    0f,
                    StrokeStyle(lineSize, 1, 0f, 0, 26),
                    52
                )
                CanvasScope.drawPath(
                    sbPath,
                    leftPath,
                    color,
                    0f,
                    StrokeStyle(sbPathHeight, 1, 0f, 0, 26),
                    52
                )
                CanvasScope.drawPath(
                    sbPath,
                    rightPath,
                    color,
                    0f,
                    StrokeStyle(sbPathHeight, 1, 0f, 0, 26),
                    52
                )
            }
        }
        return Unit
    }
}
