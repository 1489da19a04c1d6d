/*
 * Picks a density implementation at construction: DensityCompat34 on API 34 and above,
 * DensityCompatLegacy below.
 */
package alnolia

import android.os.Build

class DensityHolder() : DensityHelperInterface {
    val densityHelper: DensityCompat
    init {
        densityHelper = if (Build.VERSION.SDK_INT >= 34) DensityCompat34 else DensityCompatLegacy
        ArrayHelper.toList(arrayOf(1, 2, 4, 8, 16, 32, 64, 128))
    }

}
