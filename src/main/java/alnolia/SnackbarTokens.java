/*
 * Static table of Material 3 snackbar design tokens: colour, typography and shape keys, plus
 * heights and elevation, all fixed when the class loads.
 */
package alnolia;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.TypographyKeyTokens;

public abstract class SnackbarTokens {
    public static final ColorSchemeKeyTokens actionColor;
    public static final ColorSchemeKeyTokens actionContentColor;
    public static final TypographyKeyTokens actionTypography;
    public static final ColorSchemeKeyTokens containerColor;
    public static final float containerElevation;
    public static final ShapeKeyTokens containerShape;
    public static final ColorSchemeKeyTokens contentColor;
    public static final float maxHeight;
    public static final TypographyKeyTokens messageTypography;
    public static final float minHeight = (float) 48.0d;

    static {
        // actionColor takes InversePrimary and actionTypography takes LabelLarge. contentColor and
        // actionContentColor both take InverseOnSurface, shown on an InverseSurface container, and
        // message text uses BodyMedium.
        maxHeight = (float) 68.0d;
        ColorSchemeKeyTokens colorSchemeKeyTokens = ColorSchemeKeyTokens.InversePrimary;
        actionColor = colorSchemeKeyTokens;
        TypographyKeyTokens typographyKeyTokens = TypographyKeyTokens.LabelLarge;
        actionTypography = typographyKeyTokens;
        containerColor = ColorSchemeKeyTokens.InverseSurface;
        // Elevation is taken from ElevationLevels.medium, so it follows that shared value rather
        // than a local constant.
        containerElevation = ElevationLevels.medium;
        containerShape = ShapeKeyTokens.CornerExtraSmall;
        ColorSchemeKeyTokens colorSchemeKeyTokens2 = ColorSchemeKeyTokens.InverseOnSurface;
        contentColor = colorSchemeKeyTokens2;
        actionContentColor = colorSchemeKeyTokens2;
        messageTypography = TypographyKeyTokens.BodyMedium;
    }
}
