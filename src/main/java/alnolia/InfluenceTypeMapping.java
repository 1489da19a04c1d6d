/*
 * Maps InfluenceType ordinals to switch case numbers: DIRECT to 1, INDIRECT to 2, and any other
 * constant to 0.
 */
package alnolia;

import com.onesignal.session.internal.influence.InfluenceType;

public abstract class InfluenceTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[InfluenceType.values().length];
        mapping[InfluenceType.DIRECT.ordinal()] = 1;
        mapping[InfluenceType.INDIRECT.ordinal()] = 2;
        $EnumSwitchMapping$0 = mapping;
    }
}
