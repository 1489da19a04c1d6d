/*
 * Helpers that add rectangles, rounded rectangles and other paths to an Android graphics path
 * wrapped in a PathHolder. Each shape helper casts its ShapePath argument to PathHolder, so any
 * other implementation fails with ClassCastException. The rect and radii buffers are cached on the
 * holder and are overwritten on each call rather than reallocated.
 */
package alnolia

import android.graphics.Path
import android.graphics.RectF

import androidx.compose.ui.graphics.Path.Direction as ComposeDirection

interface ShapePath {
    companion object {
        /**
         * Adds [rect] to the path held by [path] as a counter-clockwise rectangle.
         */
        @JvmStatic
        fun addRect(path: ShapePath, rect: RectBounds) {
            // The direction is fixed, so the mapping below always yields Path.Direction.CCW.
            val direction = ComposeDirection.CounterClockwise
            val w = path as PathHolder
            val left = rect.left
            val top = rect.top
            val right = rect.right
            val bottom = rect.bottom
            // Any NaN edge is reported to Errors.fail before the cached rect is set.
            if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                Errors.fail(
                    "Invalid rectangle, make sure no value is NaN"
                )
            }
            // Created on first use and then reused; the values set here replace whatever the
            // previous call left.
            if (w.rect == null) w.rect = RectF()
            w.rect!!.set(left, top, right, bottom)
            w.path.addRect(
                w.rect!!,
                when (direction) {
                    ComposeDirection.CounterClockwise -> Path.Direction.CCW
                    ComposeDirection.Clockwise -> Path.Direction.CW
                }
            )
        }

        /**
         * Adds [roundRect] to the path held by [path] as a counter-clockwise rounded rectangle.
         */
        @JvmStatic
        fun addRoundRect(path: ShapePath, roundRect: RoundedRectBounds) {
            val direction = ComposeDirection.CounterClockwise
            val w = path as PathHolder

            if (w.rect == null) w.rect = RectF()
            with(roundRect) { w.rect!!.set(left, top, right, bottom) }
            // Android expects 8 values: an x and a y radius for each corner, going clockwise from
            // top-left.
            if (w.radii == null) w.radii = FloatArray(8)
            // Each corner radius packs two Float bit patterns into a Long: the high 32 bits give x
            // and the low 32 bits give y; for example, 0x4000000040800000 yields x 2.0 and y 4.0.
            w.radii!![0] = Float.fromBits((roundRect.topLeftCornerRadius shr 32).toInt())
            w.radii!![1] = Float.fromBits((roundRect.topLeftCornerRadius and 0xffffffffL).toInt())
            w.radii!![2] = Float.fromBits((roundRect.topRightCornerRadius shr 32).toInt())
            w.radii!![3] = Float.fromBits((roundRect.topRightCornerRadius and 0xffffffffL).toInt())
            w.radii!![4] = Float.fromBits((roundRect.bottomRightCornerRadius shr 32).toInt())
            w.radii!![5] = Float.fromBits((roundRect.bottomRightCornerRadius and 0xffffffffL).toInt())
            w.radii!![6] = Float.fromBits((roundRect.bottomLeftCornerRadius shr 32).toInt())
            w.radii!![7] = Float.fromBits((roundRect.bottomLeftCornerRadius and 0xffffffffL).toInt())

            w.path.addRoundRect(
                w.rect!!,
                w.radii!!,
                when (direction) {
                    ComposeDirection.CounterClockwise -> Path.Direction.CCW
                    ComposeDirection.Clockwise -> Path.Direction.CW
                }
            )
        }

        /**
         * Appends the path held by [source] to the path held by [target] at zero offset.
         */
        @JvmStatic
        fun addPath(
            target: PathHolder,
            source: PathHolder
        ) {
            target.path.addPath(source.path, 0f, 0f)
        }
    }
}
