/*
 * Maps OneSignal ResponseStatusType ordinals to switch labels 1 through 5, one each for RETRYABLE,
 * INVALID, CONFLICT, UNAUTHORIZED and MISSING.
 */
package alnolia;

import com.onesignal.common.NetworkUtils;

public abstract class ResponseStatusMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Any other status type keeps 0, which falls to the default branch of a switch over this
        // table.
        int[] is = new int[NetworkUtils.ResponseStatusType.values().length];
        is[NetworkUtils.ResponseStatusType.RETRYABLE.ordinal()] = 1;
        is[NetworkUtils.ResponseStatusType.INVALID.ordinal()] = 2;
        is[NetworkUtils.ResponseStatusType.CONFLICT.ordinal()] = 3;
        is[NetworkUtils.ResponseStatusType.UNAUTHORIZED.ordinal()] = 4;
        is[NetworkUtils.ResponseStatusType.MISSING.ordinal()] = 5;
        $EnumSwitchMapping$0 = is;
    }
}
