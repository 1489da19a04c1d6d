/*
 * Builds the app's text styles once, at class load. The static block first wraps font resources
 * into three FontFamily2 families: interFamily and interTightFamily with four fonts each, and
 * sfProDisplayFamily with one. It then builds fifteen TextStyleSet constants whose TextStyle
 * entries point at those families. Every TextStyleSet takes thirteen positional TextStyle
 * arguments, any of which may be null, plus a trailing int. All fields are static finals shared by
 * every caller, and getInterFamily returns only interFamily.
 */
package alnolia;

/**
 * Declared abstract with only static members, so it serves as a holder and is not instantiated
 * directly.
 */
public abstract class Typography {
    /**
     * The three families are assigned at the top of the static block because the style sets read
     * them. Java rejects reading a blank static final by simple name before it is definitely
     * assigned, so moving a set above its family breaks compilation.
     */
    public static final FontFamily2 interFamily;
    public static final FontFamily2 interTightFamily;
    public static final FontFamily2 sfProDisplayFamily;
    /**
     * Each set is filled positionally. The comment at each assignment lists its non-null positions
     * with the integers packed into TextStyle arguments two and eight, written as 28/34, with /0
     * where argument eight is 0L. It also gives the weight getter or FontStyleKind used, and the
     * family when it is not interFamily.
     */
    public static final TextStyleSet displayLarge;
    public static final TextStyleSet displayMedium;
    public static final TextStyleSet headlineLarge;
    public static final TextStyleSet headlineSmall;
    public static final TextStyleSet titleMedium;
    public static final TextStyleSet titleSmall;
    public static final TextStyleSet titleLarge;
    public static final TextStyleSet bodyLarge;
    public static final TextStyleSet bodyMedium;
    public static final TextStyleSet labelLarge;
    public static final TextStyleSet labelMedium;
    public static final TextStyleSet labelSmall;
    public static final TextStyleSet captionLarge;
    public static final TextStyleSet captionMedium;
    public static final TextStyleSet captionSmall;

    static {
        // Each entry is createLayoutState(resource, weight, 12). The weight is whatever the named
        // AppHelpers getter returns, and the constant 12 is passed unchanged in every entry of all
        // three families.
        FontEntry[] interFonts = new FontEntry[4];
        int interRegular = FontResources.inter_regular;
        FontStyleKind defaultWeight = FontStyleKind.THIN;
        // Entries 0 to 3 pair inter_regular, inter_medium, inter_semibold and inter_bold with the
        // Medium, Black, Regular and SemiBold getters, in that order. The same resource-to-getter
        // order is repeated for interTightFamily.
        interFonts[0] = ComposeHelpers.createLayoutState(interRegular, AppHelpers.getFontWeightMedium(), 12);
        interFonts[1] = ComposeHelpers.createLayoutState(FontResources.inter_medium, AppHelpers.getFontWeightBlack(), 12);
        interFonts[2] = ComposeHelpers.createLayoutState(FontResources.inter_semibold, AppHelpers.getFontWeightRegular(), 12);
        interFonts[3] = ComposeHelpers.createLayoutState(FontResources.inter_bold, AppHelpers.getFontWeightSemiBold(), 12);
        // FontFamily turns the four entries into one family, which is passed to FontFamily2.
        // TextStyle arguments reference the FontFamily2 object, not the value FontFamily returns.
        interFamily = new FontFamily2(CreationInfoKt.FontFamily(interFonts));
        // Built with an array initializer instead of indexed stores, but with the same four
        // getters in the same order as interFonts.
        FontEntry[] interTightFonts = {ComposeHelpers.createLayoutState(FontResources.inter_tight_regular, AppHelpers.getFontWeightMedium(), 12), ComposeHelpers.createLayoutState(FontResources.inter_tight_medium, AppHelpers.getFontWeightBlack(), 12),
                ComposeHelpers.createLayoutState(FontResources.inter_tight_semibold, AppHelpers.getFontWeightRegular(), 12), ComposeHelpers.createLayoutState(FontResources.inter_tight_bold, AppHelpers.getFontWeightSemiBold(), 12)};
        interTightFamily = new FontFamily2(CreationInfoKt.FontFamily(interTightFonts));
        // A single entry pairing the sf_pro_display_semibold resource with the Regular getter.
        // headlineLarge and labelSmall are the only sets using this family, each at position 13
        // with 13/18.
        FontEntry[] sfProDisplayFonts = {ComposeHelpers.createLayoutState(FontResources.sf_pro_display_semibold, AppHelpers.getFontWeightRegular(), 12)};
        sfProDisplayFamily = new FontFamily2(CreationInfoKt.FontFamily(sfProDisplayFonts));

        // Fills positions 3 to 6, 8, 9 and 11 to 13. Positions 3 (28/34 SemiBold), 4 (20/24
        // SemiBold) and 11 (16/20 Regular) use interTightFamily; the rest use interFamily. Every
        // TextStyle here passes 0L, null, 0L and 0 as arguments one, four, six and seven, and ends
        // with 16646105.
        displayLarge = new TextStyleSet(null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(28), AppHelpers.getFontWeightSemiBold(), null, interTightFamily, 0L, 0, ComposeUtils.packIntFloat(34), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(20), AppHelpers.getFontWeightSemiBold(), null, interTightFamily, 0L, 0, ComposeUtils.packIntFloat(24), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(22), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(28), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(16), AppHelpers.getFontWeightBlack(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(22), 16646105),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(16), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(24), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(14), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(20), 16646105),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(16), AppHelpers.getFontWeightRegular(), null, interTightFamily, 0L, 0, ComposeUtils.packIntFloat(20), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightBlack(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                2319);
        // Only positions 11 (22/28 SemiBold) and 13 (13/18 Medium) are set, both interFamily. All
        // ten leading positions and position 12 are null.
        displayMedium = new TextStyleSet(null, null, null, null, null, null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(22), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(28), 16646105),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                12287);
        // Sets positions 4 (12/16 Light), 7 (13/18 Light), 9 (14/0 Regular), 10 (13/18 Regular),
        // 11 (22/28 SemiBold), 12 (17/22 EXTRA_BOLD) and 13 (13/18 Regular, sfProDisplayFamily).
        // Position 9 follows a rule held by every TextStyle in the class: when argument eight is
        // 0L, the final argument is 16777177 rather than 16646105.
        headlineLarge = new TextStyleSet(null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightLight(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightLight(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(14), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, 0L, 16777177),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(22), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(28), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(17), FontStyleKind.EXTRA_BOLD, null, interFamily, 0L, 0, ComposeUtils.packIntFloat(22), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, sfProDisplayFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                735);
        // Only positions 6 (15/20) and 7 (13/18) are set, both with the Medium getter and
        // interFamily. labelLarge repeats these two exact styles at the same positions.
        headlineSmall = new TextStyleSet(null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(15), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(20), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                null, null, null, null, null, null,
                32383);
        // Sets positions 2 (12/16 BOLD), 5 (20/24 EXTRA_BOLD), 6 (16/21 Regular), 7 (13/0
        // Regular), 12 (12/16 Light) and 13 (14/19 Light). Positions 2 and 5 take FontStyleKind
        // constants directly instead of an AppHelpers getter.
        titleMedium = new TextStyleSet(null,
                new TextStyle(0L, ComposeUtils.packIntFloat(12), FontStyleKind.BOLD, null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(20), FontStyleKind.EXTRA_BOLD, null, interFamily, 0L, 0, ComposeUtils.packIntFloat(24), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(16), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(21), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, 0L, 16777177),
                null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightLight(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(14), AppHelpers.getFontWeightLight(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(19), 16646105),
                7739);
        // Holds a single style, position 7 (14/19 Medium, interFamily), with six null positions on
        // each side.
        titleSmall = new TextStyleSet(null, null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(14), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(19), 16646105),
                null, null, null, null, null, null,
                32511);
        // Sets positions 5 (22/28 SemiBold), 7 (13/18 Light) and 13 (13/18 BOLD). Positions 7 and
        // 13 differ only in weight.
        titleLarge = new TextStyleSet(null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(22), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(28), 16646105),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightLight(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), FontStyleKind.BOLD, null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                16063);
        // Sets positions 6 (16/0 EXTRA_BOLD), 7 (13/18 Medium) and 13 (13/0 Regular). labelLarge
        // fills the same three positions and passes the same trailing 15999, but with different
        // styles.
        bodyLarge = new TextStyleSet(null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(16), FontStyleKind.EXTRA_BOLD, null, interFamily, 0L, 0, 0L, 16777177),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, 0L, 16777177),
                15999);
        // Sets positions 4 (14/0 BOLD), 6 (17/22 EXTRA_BOLD), 7 (13/18 Light), 12 (13/18 BOLD) and
        // 13 (12/0 EXTRA_LIGHT). Position 13 is the only use of FontStyleKind.EXTRA_LIGHT in the
        // class.
        bodyMedium = new TextStyleSet(null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(14), FontStyleKind.BOLD, null, interFamily, 0L, 0, 0L, 16777177),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(17), FontStyleKind.EXTRA_BOLD, null, interFamily, 0L, 0, ComposeUtils.packIntFloat(22), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightLight(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), FontStyleKind.BOLD, null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(12), FontStyleKind.EXTRA_LIGHT, null, interFamily, 0L, 0, 0L, 16777177),
                7775);
        // Sets positions 6 (15/20 Medium), 7 (13/18 Medium) and 13 (13/18 Regular), all
        // interFamily. Unlike bodyLarge at the same positions, every style here has a nonzero
        // eighth argument.
        labelLarge = new TextStyleSet(null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(15), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(20), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                15999);
        // Sets positions 6 (15/20 Regular), 7 (12/16 Black), 12 (16/21 Regular, interTightFamily)
        // and 13 (12/16 Regular).
        labelMedium = new TextStyleSet(null, null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(15), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(20), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightBlack(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(16), AppHelpers.getFontWeightRegular(), null, interTightFamily, 0L, 0, ComposeUtils.packIntFloat(21), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                7807);
        // Sets positions 2 (16/18 SemiBold), 4 (12/0 Black), 5 (20/24 SemiBold), 7 (12/16 Medium),
        // 11 (20/20 SemiBold), 12 (14/19 Medium) and 13 (13/18 Regular, sfProDisplayFamily).
        // Position 11 packs the same integer, 20, into both arguments.
        labelSmall = new TextStyleSet(null,
                new TextStyle(0L, ComposeUtils.packIntFloat(16), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightBlack(), null, interFamily, 0L, 0, 0L, 16777177),
                new TextStyle(0L, ComposeUtils.packIntFloat(20), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(24), 16646105),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(20), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(20), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(14), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(19), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, sfProDisplayFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                3739);
        // Sets positions 3 (14/19 Regular), 4 (12/0 Medium), 6 (13/18 Black), 7 (12/16 Regular),
        // 12 (17/22 SemiBold) and 13 (11/0 Black). The 11 at position 13 is the only 11 packed
        // anywhere in the class.
        captionLarge = new TextStyleSet(null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(14), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(19), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, 0L, 16777177),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightBlack(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                null, null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(17), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(22), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(11), AppHelpers.getFontWeightBlack(), null, interFamily, 0L, 0, 0L, 16777177),
                7759);
        // The only set with all thirteen positions filled, and the only one ending with a
        // single-digit int, 9. Positions 3 (20/24) and 5 (22/28) use interTightFamily. Position 8
        // (15/20 Medium) is the only TextStyle with a FontFeature, built as new FontFeature(1). It
        // also has a seventh argument of 3 instead of 0 and a final 16613329.
        captionMedium = new TextStyleSet(
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(10), AppHelpers.getFontWeightBlack(), null, interFamily, 0L, 0, 0L, 16777177),
                new TextStyle(0L, ComposeUtils.packIntFloat(20), AppHelpers.getFontWeightSemiBold(), null, interTightFamily, 0L, 0, ComposeUtils.packIntFloat(24), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(14), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(19), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(22), AppHelpers.getFontWeightSemiBold(), null, interTightFamily, 0L, 0, ComposeUtils.packIntFloat(28), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(15), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(20), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(10), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, 0L, 16777177),
                new TextStyle(0L, ComposeUtils.packIntFloat(15), AppHelpers.getFontWeightMedium(), new FontFeature(1), interFamily, 0L, 3, ComposeUtils.packIntFloat(20), 16613329),
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(17), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(22), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(17), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(22), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                9);
        // Sets positions 3 (13/18 Black), 4 (17/22 Regular), 5 (16/21 SemiBold), 7 (12/16
        // Regular), 11 (16/21 Regular), 12 (13/18 Regular) and 13 (13/18 Medium). All use
        // interFamily and a nonzero eighth argument.
        captionSmall = new TextStyleSet(null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightBlack(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(17), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(22), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(16), AppHelpers.getFontWeightSemiBold(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(21), 16646105),
                null,
                new TextStyle(0L, ComposeUtils.packIntFloat(12), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(16), 16646105),
                null, null, null,
                new TextStyle(0L, ComposeUtils.packIntFloat(16), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(21), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightRegular(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                new TextStyle(0L, ComposeUtils.packIntFloat(13), AppHelpers.getFontWeightMedium(), null, interFamily, 0L, 0, ComposeUtils.packIntFloat(18), 16646105),
                3727);
    }

    /**
     * Returns the same FontFamily2 instance on every call, built once during class initialisation.
     * The other two families are reachable only through their public fields.
     */
    public static final FontFamily2 getInterFamily() {
        return interFamily;
    }
}
