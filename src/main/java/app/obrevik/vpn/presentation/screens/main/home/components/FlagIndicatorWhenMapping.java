/*
 * Builds, once when the class loads, a table from each FlagIndicator ordinal to a case number from
 * 1 to 4 that switch statements can branch on.
 */
package app.obrevik.vpn.presentation.screens.main.home.components;

/* Maps FlagIndicator ordinals to switch case indices. */
public abstract class FlagIndicatorWhenMapping {
    public static final int[] $SwitchMap$app$obrevik$vpn$presentation$screens$main$home$components$FlagIndicator;

    static {
        // There is one slot per constant, and any slot not filled below stays 0.
        int[] iArr = new int[FlagIndicator.values().length];
        // Each store sits in its own try, so a constant missing at run time only leaves its own
        // slot at 0; Connected still maps to 2.
        try {
            iArr[FlagIndicator.Connecting.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FlagIndicator.Connected.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[FlagIndicator.LastConnected.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[FlagIndicator.None.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$app$obrevik$vpn$presentation$screens$main$home$components$FlagIndicator = iArr;
    }
}
