/*
 * Paints with a shader that is cached per size and built by subclasses through createShader.
 * Before drawing, it sets the paint's color, shader and alpha only where they differ.
 */
package alnolia

import android.graphics.Paint
import android.graphics.Shader

abstract class ShaderBackedPainter : PaintBrush() {
    abstract fun createShader(j: Long): Shader

    @JvmField var shaderHolder: ValueRef? = null
    @JvmField var lastSize: Long = 9205357640488583168L

    final override fun drawWithShader(f: Float, j: Long, a: PaintHandle) {
        // The shader is rebuilt only when none is cached or the size differs from lastSize. An
        // empty size drops the holder and resets lastSize to its initial value, leaving the paint
        // with a null shader.
        val holder = if (shaderHolder == null || !SizeValues.same(lastSize, j)) {
            if (SizeValues.isEmpty(j)) {
                shaderHolder = null
                lastSize = 9205357640488583168L
                shaderHolder
            } else {
                val current = shaderHolder ?: ValueRef().apply { shaderHolder = this }
                val shader = createShader(j)
                current.value = shader
                shaderHolder = current
                lastSize = j
                current
            }
        } else {
            shaderHolder
        }

        val andrfx = (a as AndroidPaint)
        val paint = andrfx.nativePaint as Paint
        val i = paint.color

        val color = Color.black
        // Color, shader and alpha are each reapplied only when the paint's current value differs,
        // which avoids redundant paint updates.
        if (!Color.matches(AndroidColor.fromArgb(i), color)) {
            andrfx.applyColor(color)
        }
        val startPaintTaskWithTime = andrfx.currentShader as Shader?
        val shader = holder?.value as Shader?
        if (startPaintTaskWithTime != shader) {
            andrfx.applyShader(shader)
        }
        if (paint.alpha / 255.0f != f) {
            andrfx.applyAlpha(f)
        }
    }
}
