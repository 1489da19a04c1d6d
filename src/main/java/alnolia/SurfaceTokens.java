/*
 * Static Material surface tokens assigned in a static block. Disabled elevation uses level3 and
 * focused elevation uses level1.
 */
package alnolia;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;

public abstract class SurfaceTokens {
    public static final ColorSchemeKeyTokens containerColor;
    public static final float elevation;
    public static final ShapeKeyTokens shape;
    public static final ColorSchemeKeyTokens variantColor;
    public static final float baseElevation;
    public static final float disabledOpacity;
    public static final float disabledElevation;
    public static final float hoveredElevation;
    public static final float focusedElevation;
    public static final float pressedElevation;


    static {
        containerColor = ColorSchemeKeyTokens.SurfaceContainerHighest;
        elevation = ElevationLevels.level0;
        shape = ShapeKeyTokens.CornerMedium;
        variantColor = ColorSchemeKeyTokens.SurfaceVariant;
        // Assignment order matters here. baseElevation copies elevation, hoveredElevation copies
        // baseElevation and pressedElevation copies hoveredElevation, so all four equal
        // ElevationLevels.level0.
        baseElevation =  elevation;

        disabledOpacity=  0.38f;
        disabledElevation =  ElevationLevels.level3;

        hoveredElevation =  baseElevation;

        focusedElevation =  ElevationLevels.level1;

        pressedElevation =  hoveredElevation;
    }

}
