/*
 * Gates reads of a cached string on SDK state. The value is returned only when this class is not
 * blocked, the SDK is initialized and the basic metadata feature is on. Any Throwable is handed to
 * PrivacyUtil and turned into a null or false result.
 */
package alnolia;

import com.facebook.internal.FeatureManager$Feature;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MetadataCache {
    public static volatile WeakReference weakReference;
    public static final MetadataCache INSTANCE = new MetadataCache();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicReference cachedValue = new AtomicReference();

    public static final String getCachedValue() {
        if (PrivacyUtil.isBlocked(MetadataCache.class)) {
            return null;
        }
        try {
            if (!isMetadataEnabled()) {
                return null;
            }
            // Returns whatever is held in the reference, which is null if nothing has been stored.
            return (String) cachedValue.get();
        } catch (Throwable throwable) {
            PrivacyUtil.handleThrowable(MetadataCache.class, throwable);
            return null;
        }
    }

    public static final boolean isMetadataEnabled() {
        if (PrivacyUtil.isBlocked(MetadataCache.class)) {
            return false;
        }
        try {
            // The local is not used; reading INSTANCE makes sure SdkConfig is loaded before the
            // checks.
            SdkConfig config = SdkConfig.INSTANCE;
            return SdkState.isInitialized() && FeatureChecker.isFeatureEnabled(FeatureManager$Feature.MetadataBasic);
        } catch (Throwable throwable) {
            PrivacyUtil.handleThrowable(MetadataCache.class, throwable);
            return false;
        }
    }
}
