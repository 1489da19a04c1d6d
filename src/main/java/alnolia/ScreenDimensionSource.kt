/*
 * Reports the larger side of the display in pixels, one DimensionHolder passed twice; instances
 * are equal when their contexts are equal.
 */
package alnolia

import android.content.Context

class ScreenDimensionSource(
    @JvmField val context: Context
) : ScreenSizeProvider {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ScreenDimensionSource) {
            if (context == other.context) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }

    override suspend fun getMaxScreenDimension(): ScreenSizeFlow {
        val displayMetrics = context.resources.displayMetrics
        // A 1080 by 2400 pixel display gives 2400 in either orientation.
        val max = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val eu1 = DimensionHolder(max)
        return ScreenSizeFlow(eu1, eu1)
    }
}
