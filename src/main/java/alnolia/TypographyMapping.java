/*
 * Lookup table from TypographyKeyTokens ordinals to case numbers 1 through 15. The numbers follow
 * the order Display, Headline, Title, Body, Label, each in Large, Medium, Small. Any constant not
 * listed keeps 0.
 */
package alnolia;

import androidx.compose.material3.tokens.TypographyKeyTokens;

public abstract class TypographyMapping {
    public static final int[] $SwitchMap$androidx$compose$material3$tokens$TypographyKeyTokens;

    static {
        // The array is sized by the runtime values() length, so extra ordinals in a longer enum
        // stay at 0 rather than failing.
        int[] mapping = new int[TypographyKeyTokens.values().length];
        try {
            // Each entry sits in its own try, so a constant absent at runtime (NoSuchFieldError)
            // leaves only its own entry at 0 while the rest are still filled.
            mapping[TypographyKeyTokens.DisplayLarge.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.DisplayMedium.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.DisplaySmall.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.HeadlineLarge.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.HeadlineMedium.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.HeadlineSmall.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.TitleLarge.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.TitleMedium.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.TitleSmall.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.BodyLarge.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.BodyMedium.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: BodySmall maps to 12, the last of the Body triple (10, 11, 12).
            mapping[TypographyKeyTokens.BodySmall.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.LabelLarge.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.LabelMedium.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyKeyTokens.LabelSmall.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$material3$tokens$TypographyKeyTokens = mapping;
    }
}
