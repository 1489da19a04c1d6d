/*
 * Builds, once when the class loads, a table from MembershipState ordinals to case numbers 1 to 7.
 * The order is PREMIUM, LOYAL, UNKNOWN, FREE, TRIAL, EXPIRED, RESELLER, and switches on membership
 * branch on these numbers.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components;

/* Maps MembershipState ordinals to switch case indices. */
public abstract class MembershipStateWhenMapping {
    public static final int[] $SwitchMap$app$obrevik$vpn$presentation$screens$main$profile$components$MembershipState;

    static {
        // There is one slot per constant. A slot stays 0 when its constant is not listed or not
        // found, and 0 matches none of the numbered cases.
        int[] iArr = new int[MembershipState.values().length];
        // Each store has its own try block, so a NoSuchFieldError for one constant, such as LOYAL,
        // leaves only that slot at 0. The other constants still get their numbers.
        try {
            iArr[MembershipState.PREMIUM.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MembershipState.LOYAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[MembershipState.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[MembershipState.FREE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[MembershipState.TRIAL.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[MembershipState.EXPIRED.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[MembershipState.RESELLER.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$app$obrevik$vpn$presentation$screens$main$profile$components$MembershipState = iArr;
    }
}
