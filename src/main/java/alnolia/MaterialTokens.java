/*
 * Static Material 3 token constants, many of them defined by copying an earlier field, so long
 * chains resolve to a few base tokens; every opacity is 0.38.
 */
package alnolia;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.TypographyKeyTokens;

public abstract class MaterialTokens {
    public static final ColorSchemeKeyTokens onSurfaceVariantToken = ColorSchemeKeyTokens.OnSurfaceVariant;
    public static final ColorSchemeKeyTokens primaryToken = ColorSchemeKeyTokens.Primary;
    public static final ColorSchemeKeyTokens surfaceContainerHighestToken = ColorSchemeKeyTokens.SurfaceContainerHighest;
    public static final ShapeKeyTokens cornerExtraSmallTopToken = ShapeKeyTokens.CornerExtraSmallTop;
    public static final ColorSchemeKeyTokens onSurfaceToken = ColorSchemeKeyTokens.OnSurface;
    public static final float disabledOpacity = 0.38f;
    /**
     * Each disabled color down to disabledOutlineColor copies the one before it, so all of them
     * resolve to OnSurface.
     */
    public static final ColorSchemeKeyTokens disabledContentColor = onSurfaceToken;
    public static final float disabledContentOpacity = 0.38f;
    public static final ColorSchemeKeyTokens disabledIconColor = disabledContentColor;
    public static final float disabledIconOpacity = 0.38f;
    public static final ColorSchemeKeyTokens disabledLabelColor = disabledIconColor;
    public static final float disabledLabelOpacity = 0.38f;
    public static final ColorSchemeKeyTokens disabledTrailingColor = disabledLabelColor;
    public static final float disabledTrailingOpacity = 0.38f;
    public static final ColorSchemeKeyTokens disabledOutlineColor = disabledTrailingColor;
    public static final float disabledOutlineOpacity = 0.38f;
    public static final ColorSchemeKeyTokens errorToken = ColorSchemeKeyTokens.Error;
    /**
     * Static fields initialize in textual order, so each copy must stay below the field it reads.
     */
    public static final ColorSchemeKeyTokens errorColor = errorToken;
    public static final ColorSchemeKeyTokens disabledTextColor = disabledOutlineColor;
    public static final ColorSchemeKeyTokens disabledStateColor = errorColor;
    public static final ColorSchemeKeyTokens surfaceTintColor = onSurfaceVariantToken;
    /**
     * containerColor and selectedContainerColor trace back through disabledStateColor and
     * errorColor to the Error token.
     */
    public static final ColorSchemeKeyTokens containerColor = disabledStateColor;
    public static final ColorSchemeKeyTokens selectedContainerColor = containerColor;
    public static final ColorSchemeKeyTokens primaryContentColor = primaryToken;
    /**
     * unselectedColor and activeIndicatorColor follow disabledTextColor back through the disabled
     * chain to OnSurface, while selectedColor resolves to Primary.
     */
    public static final ColorSchemeKeyTokens unselectedColor = disabledTextColor;
    public static final ColorSchemeKeyTokens selectedColor = primaryContentColor;
    /**
     * unselectedIconColor, and every field from iconColor through dividerColor, chains from
     * surfaceTintColor, so each resolves to OnSurfaceVariant.
     */
    public static final ColorSchemeKeyTokens unselectedIconColor = surfaceTintColor;
    public static final ColorSchemeKeyTokens iconColor = unselectedIconColor;
    public static final ColorSchemeKeyTokens stateLayerColor = iconColor;
    public static final ColorSchemeKeyTokens activeIndicatorColor = unselectedColor;

    static {
        // The local is discarded; reading BodyLarge only loads the typography token class while
        // this class initializes.
        TypographyKeyTokens tokens = TypographyKeyTokens.BodyLarge;
    }

    public static final ColorSchemeKeyTokens labelTextColor = stateLayerColor;
    public static final ColorSchemeKeyTokens badgeColor = labelTextColor;
    public static final ColorSchemeKeyTokens focusColor = badgeColor;
    public static final ColorSchemeKeyTokens hoverColor = focusColor;
    public static final ColorSchemeKeyTokens pressedColor = hoverColor;
    public static final ColorSchemeKeyTokens draggedColor = pressedColor;
    public static final ColorSchemeKeyTokens dividerColor = draggedColor;
}
