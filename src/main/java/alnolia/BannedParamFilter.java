/*
 * Removes any key listed in the shared banned set from a parameter Bundle and records the removed
 * names, as a JSON array string, under "_bannedParams". It does nothing while disabled, when the
 * Bundle is null, or when PrivacyUtil reports this class as crashing, and it hands any Throwable
 * to PrivacyUtil.
 */
package alnolia;

import android.os.Bundle;

import java.util.HashSet;

import org.json.JSONArray;

public final class BannedParamFilter {
    public static final BannedParamFilter INSTANCE = new BannedParamFilter();
    /**
     * Mutable shared state read on every call; it must be filled and enabled set before filtering
     * has any effect.
     */
    public static HashSet<String> bannedParams = new HashSet<>();
    public static boolean enabled;

    public static final void stripBannedParams(Bundle parameters) {
        if (PrivacyUtil.isCrashing(BannedParamFilter.class) || !enabled || parameters == null) {
            return;
        }
        try {
            JSONArray bannedParamsJsonArray = new JSONArray();
            // With a set of {a, b} and a Bundle holding a and c, only a is removed, and
            // "_bannedParams" becomes ["a"]; HashSet iteration leaves the array order unspecified.
            for (String param : bannedParams) {
                if (parameters.containsKey(param)) {
                    parameters.remove(param);
                    bannedParamsJsonArray.put(param);
                }
            }
            // The marker key is added only when at least one parameter was removed, so clean
            // Bundles pass through unchanged.
            if (bannedParamsJsonArray.length() > 0) {
                parameters.putString("_bannedParams", bannedParamsJsonArray.toString());
            }
        } catch (Throwable th) {
            PrivacyUtil.handleThrowable(BannedParamFilter.class, th);
        }
    }
}
