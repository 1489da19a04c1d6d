/*
 * Exposes only $stable, which the static block sets to 0. The block also reads background colour,
 * level-0 elevation, extra-large corner shape and body-large typography tokens into local
 * variables.
 */
package alnolia;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.TypographyKeyTokens;

public abstract class DefaultTokens {

    public static final int $stable;


    static {
        $stable = 0;
        ColorSchemeKeyTokens containerColor = ColorSchemeKeyTokens.Background;
        float containerElevation = ElevationLevels.level0;
        ShapeKeyTokens containerShape = ShapeKeyTokens.CornerExtraLarge;
        TypographyKeyTokens textFont = TypographyKeyTokens.BodyLarge;


    }
}
