/*
 * Mutable holder for layout direction, density, font resolver, text style, an owner and a measured
 * size; it has no logic.
 */
package alnolia;

import androidx.compose.ui.unit.LayoutDirection;

public final class LayoutMeasureState {
    public LayoutDirection layoutDirection;

    public ScreenDensity density;

    public FontResolver fontResolver;

    public TextStyleSpec textStyle;

    public Object owner;

    public long measuredSize;
}
