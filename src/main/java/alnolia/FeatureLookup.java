/*
 * Finds the FeatureManager.Feature whose code equals the given int by scanning all values, and
 * returns Unknown when none matches.
 */
package alnolia;

import com.facebook.internal.FeatureManager;

public final class FeatureLookup {

    public static FeatureManager.Feature fromCode(int value) {
        for(FeatureManager.Feature feature : FeatureManager.Feature.values()) {
            if (feature.code == value ) {
                return feature;
            }
        }

        return FeatureManager.Feature.Unknown;
    }

}
