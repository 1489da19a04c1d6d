/*
 * Maps enum constants, indexed by ordinal, to the small case numbers a switch uses:
 * $EnumSwitchMapping$0 covers response status types and $EnumSwitchMapping$1 covers subscription
 * types.
 */
package alnolia;

import com.onesignal.common.NetworkUtils;
import com.onesignal.user.internal.subscriptions.SubscriptionType;

public abstract class ResponseSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Constants not listed keep 0, which sends them to a switch's default; for example,
        // CONFLICT maps to 2.
        int[] statusMapping = new int[NetworkUtils.ResponseStatusType.values().length];
        statusMapping[NetworkUtils.ResponseStatusType.RETRYABLE.ordinal()] = 1;
        statusMapping[NetworkUtils.ResponseStatusType.CONFLICT.ordinal()] = 2;
        statusMapping[NetworkUtils.ResponseStatusType.INVALID.ordinal()] = 3;
        statusMapping[NetworkUtils.ResponseStatusType.UNAUTHORIZED.ordinal()] = 4;
        statusMapping[NetworkUtils.ResponseStatusType.MISSING.ordinal()] = 5;
        $EnumSwitchMapping$0 = statusMapping;
        // Only SMS (1) and EMAIL (2) get cases; every other subscription type reads 0.
        int[] subscriptionMapping = new int[SubscriptionType.values().length];
        subscriptionMapping[SubscriptionType.SMS.ordinal()] = 1;
        subscriptionMapping[SubscriptionType.EMAIL.ordinal()] = 2;
        $EnumSwitchMapping$1 = subscriptionMapping;
    }
}
