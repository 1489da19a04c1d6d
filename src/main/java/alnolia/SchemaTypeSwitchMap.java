/*
 * Maps each SchemaType ordinal to a switch case number: DATA to 1, HTTPS to 2, HTTP to 3, and any
 * other constant to the array default of 0.
 */
package alnolia;

import com.onesignal.common.AndroidUtils;

public abstract class SchemaTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the full constant count, so every ordinal is a valid index.
        int[] mapping = new int[AndroidUtils.SchemaType.values().length];
        mapping[AndroidUtils.SchemaType.DATA.ordinal()] = 1;
        mapping[AndroidUtils.SchemaType.HTTPS.ordinal()] = 2;
        mapping[AndroidUtils.SchemaType.HTTP.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }

    public SchemaTypeSwitchMap() {
        super();
    }
}
