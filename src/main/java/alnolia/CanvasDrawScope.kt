/*
 * Implements DrawScope by keeping one fill paint and one stroke paint, created on first use and
 * then reused and reconfigured for every draw call. The state object holds density, layout
 * direction, size and the target canvas, and each draw method reads the canvas from state at the
 * moment it is called. A draw call picks a paint with selectPaint, styles it with applyFillStyle
 * for solid colours or obtainPaint for a brush or no brush, and then hands it to the canvas.
 * Because the paints are shared between calls, any property a path does not set keeps the value
 * left by the previous draw.
 */
package alnolia

import android.graphics.Paint

import androidx.compose.ui.unit.LayoutDirection

import kotlin.NoWhenBranchMatchedException

class CanvasDrawScope : DrawScope {
    /**
     * Stays null until the first Fill draw, when selectPaint creates it with style 0.
     */
    var fillPaint: AndroidPaint? = null

    var strokePaint: AndroidPaint? = null

    /**
     * Starts with EmptyCanvas and size 0, so draws made before the owner sets a real canvas go to
     * EmptyCanvas.
     */
    val state: DrawState = DrawState().also {
        it.density = DensityDefaults.DEFAULT
        it.layoutDirection = LayoutDirection.Ltr
        it.canvas = EmptyCanvas
        it.size = 0L
    }

    /**
     * Built with this scope, and returned unchanged by drawTransform.
     */
    val transform: DrawTransform = DrawTransform(this)

    final override val layoutDirection: LayoutDirection
        get() = state.layoutDirection

    final override val density: Float
        get() = state.density.density

    final override fun fontScale(): Float = state.density.fontScale()

    override fun drawTransform(): DrawTransform = transform

    /** Returns the cached fill or stroke paint, updated to match [style]. */
    fun selectPaint(style: DrawStyle): PaintHandle {
        // Fill is matched by equality, and the fill paint is returned without any stroke settings
        // being touched.
        if (style == Fill) {
            var paint = this.fillPaint
            if (paint == null) {
                paint = FeatureFlags.newPaint()
                paint.setStyle(0)
                this.fillPaint = paint
            }
            return paint
        }
        // Only Fill and Stroke are handled, so any other DrawStyle subtype makes this throw.
        if (style !is Stroke) {
            throw NoWhenBranchMatchedException()
        }
        var strokePaint = this.strokePaint
        if (strokePaint == null) {
            strokePaint = FeatureFlags.newPaint()
            strokePaint.setStyle(1)
            this.strokePaint = strokePaint
        }
        // The underlying android.graphics.Paint is read directly for width and miter, and the
        // miter is also written on it directly.
        val androidPaint = strokePaint.payload as Paint

        val strokeWidth = androidPaint.strokeWidth
        val width = style.width
        // Each stroke property is compared first, so a setter runs only when the Stroke value
        // differs from what the cached paint already holds.
        if (strokeWidth != width) {
            strokePaint.setStrokeWidth(width)
        }

        val strokeCap = strokePaint.strokeCap()
        val cap = style.cap
        if (strokeCap != cap) {
            strokePaint.setStrokeCap(cap)
        }

        val strokeMiter = androidPaint.strokeMiter
        val miter = style.miter
        if (strokeMiter != miter) {
            androidPaint.strokeMiter = miter
        }

        val strokeJoin = strokePaint.strokeJoin()
        val join = style.join
        if (strokeJoin != join) {
            strokePaint.setStrokeJoin(join)
        }

        if (null != null) {
            androidPaint.pathEffect = null
        }
        return strokePaint
    }

    /**
     * The alpha argument scales the colour's own alpha; for example, a colour with alpha 0.5 drawn
     * with alpha 0.4 ends up at 0.2. The shader is cleared so that a gradient left by an earlier
     * brush draw cannot hide the colour.
     */
    fun applyFillStyle(color: Long, style: DrawStyle, alpha: Float, colorFilter: ColorFilterHandle?, blendMode: Int): PaintHandle {
        val selectPaint = selectPaint(style)
        var modulatedColor = color
        if (alpha != 1.0f) {
            modulatedColor = Color.withAlpha(modulatedColor, Color.alpha(modulatedColor) * alpha)
        }
        val paint = selectPaint as AndroidPaint
        val androidPaint = paint.payload as Paint
        // The paint's int colour is converted back with fromArgb so it can be compared with the
        // requested packed colour.
        if (!Color.areEqual(AndroidColor.fromArgb(androidPaint.color), modulatedColor)) {
            paint.setColor(modulatedColor)
        }
        if (paint.shader != null) {
            paint.setShader(null)
        }
        if (paint.colorFilter != colorFilter) {
            paint.setColorFilter(colorFilter)
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode)
        }
        // Filter quality is forced to 1, but only when bitmap filtering is currently off.
        if (androidPaint.isFilterBitmap) {
            return selectPaint
        }
        paint.setFilterQuality(1)
        return selectPaint
    }

    /**
     * With a brush, brush.applyTo sets shader, colour and alpha for the current size. Without one,
     * the paint becomes opaque black with its alpha set from the alpha argument. The colour filter
     * and blend mode are then applied in both cases.
     */
    fun obtainPaint(
        brush: Brush?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilterHandle?,
        blendMode: Int,
        filterQuality: Int
    ): PaintHandle {
        val selectPaint = this.selectPaint(style)

        if (brush != null) {
            brush.applyTo(alpha, this.size(), selectPaint)
        } else {
            val brushlessPaint = selectPaint as AndroidPaint
            val androidPaint = brushlessPaint.payload as Paint
            if (brushlessPaint.shader != null) {
                brushlessPaint.setShader(null)
            }
            val currentColor = AndroidColor.fromArgb(androidPaint.color)
            val black = Color.BLACK
            // The color is reset to black only when it differs, so a colour left over from
            // applyFillStyle does not leak into a brushless draw.
            if (!Color.areEqual(currentColor, black)) {
                brushlessPaint.setColor(black)
            }
            // androidPaint.getAlpha() is an Int, while alpha is a Float
            if (androidPaint.alpha / 255f != alpha) {
                brushlessPaint.setAlpha(alpha)
            }
        }

        val paint = selectPaint as AndroidPaint
        if (paint.colorFilter != colorFilter) {
            paint.setColorFilter(colorFilter)
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode)
        }

        val isFilterBitmap = (paint.payload as Paint).isFilterBitmap
        // Filtering is mapped to 1 when on and 0 when off; for example, filterQuality 1 with
        // filtering on skips the setter, while a value of 2 always calls it.
        if ((if (isFilterBitmap) 1 else 0) == filterQuality) {
            return selectPaint
        }
        paint.setFilterQuality(filterQuality)
        return selectPaint
    }

    override fun drawPath(path: PathOps, color: Long, alpha: Float, style: DrawStyle) {
        // Solid-colour path drawn with no colour filter and blend mode 3, the default these
        // methods use.
        this.state.canvas.drawPath(path, applyFillStyle(color, style, alpha, null, 3))
    }

    override fun drawPathWithBrush(
        path: PathOps,
        brush: Brush?,
        alpha: Float,
        style: DrawStyle,
        blendMode: Int
    ) {
        this.state.canvas.drawPath(
            path,
            this.obtainPaint(brush, style, alpha, null, blendMode, 1)
        )
    }

    fun drawImage(image: ImageAsset, colorFilter: ImageColorFilter?) {
        // With no brush, obtainPaint makes the paint opaque black at alpha 1, and only the colour
        // filter and filter quality 1 change how the image is drawn.
        this.state.canvas.drawImage(image, obtainPaint(null, Fill, 1.0f, colorFilter, 3, 1))
    }

    override fun drawCircle(color: Long, radius: Float, center: Long, style: DrawStyle) {
        this.state.canvas.drawCircle(radius, center, applyFillStyle(color, style, 1.0f, null, 3))
    }

    override fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float
    ) {
        // Configures the stroke paint directly instead of going through selectPaint, setting
        // width, miter 4, cap 0 and join 0 each time. This means cap and join left by an earlier
        // Stroke draw do not carry over, and the colour is used without any alpha scaling.
        val canvas = this.state.canvas
        var paint = this.strokePaint
        if (paint == null) {
            paint = FeatureFlags.newPaint()
            paint.setStyle(1)
            this.strokePaint = paint
        }
        val androidPaint = paint.payload as Paint
        if (!Color.areEqual(AndroidColor.fromArgb(androidPaint.color), color)) {
            paint.setColor(color)
        }
        if (paint.shader != null) {
            paint.setShader(null)
        }
        if (paint.colorFilter != null) {
            paint.setColorFilter(null)
        }
        if (paint.blendMode != 3) {
            paint.setBlendMode(3)
        }
        if (androidPaint.strokeWidth != strokeWidth) {
            paint.setStrokeWidth(strokeWidth)
        }
        if (androidPaint.strokeMiter != 4.0f) {
            androidPaint.strokeMiter = 4.0f
        }
        if (paint.strokeCap() != 0) {
            paint.setStrokeCap(0)
        }
        if (paint.strokeJoin() != 0) {
            paint.setStrokeJoin(0)
        }
        if (null != null) {
            androidPaint.pathEffect = null
        }
        if (!androidPaint.isFilterBitmap) {
            paint.setFilterQuality(1)
        }
        canvas.drawLine(start, end, paint)
    }

    // Offsets and sizes are packed as two floats: x in the high 32 bits, y in the low 32 bits.
    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilterHandle?,
        blendMode: Int
    ) {
        val canvas = this.state.canvas
        // For example, a topLeft packing 10f and 20f with a size packing 30f and 40f gives the
        // rectangle left 10, top 20, right 40, bottom 60.
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        canvas.drawRect(
            left,
            top,
            left + Float.fromBits((size shr 32).toInt()),
            top + Float.fromBits((size and 0xffffffffL).toInt()),
            applyFillStyle(color, Fill, alpha, colorFilter, blendMode)
        )
    }

    override fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long
    ) {
        val canvas = this.state.canvas
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        // The corner radius is packed the same way: the x radius is in the high bits and the y
        // radius in the low bits.
        canvas.drawRoundRect(
            left,
            top,
            left + Float.fromBits((size shr 32).toInt()),
            top + Float.fromBits((size and 0xffffffffL).toInt()),
            Float.fromBits((cornerRadius shr 32).toInt()),
            Float.fromBits((cornerRadius and 0xffffffffL).toInt()),
            applyFillStyle(color, Fill, 1.0f, null, 3)
        )
    }

    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle
    ) {
        val canvas = this.state.canvas
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
        // The oval's bounds are built from topLeft and size, while startAngle and sweepAngle are
        // passed through unchanged.
        canvas.drawArc(
            left,
            top,
            left + Float.fromBits((size shr 32).toInt()),
            top + Float.fromBits((size and 0xffffffffL).toInt()),
            startAngle,
            sweepAngle,
            applyFillStyle(color, style, alpha, null, 3)
        )
    }

    override fun drawImageRect(
        image: ImageAsset,
        srcOffset: Long,
        srcSize: Long,
        dstSize: Long,
        alpha: Float,
        colorFilter: ColorFilterHandle?,
        filterQuality: Int
    ) {
        // The packed source offset, source size and destination size go to the canvas as they are,
        // with the paint's colour filter, alpha and filter quality set by obtainPaint.
        this.state.canvas.drawImageRect(
            image,
            srcOffset,
            srcSize,
            dstSize,
            obtainPaint(null, Fill, alpha, colorFilter, 3, filterQuality)
        )
    }
}
