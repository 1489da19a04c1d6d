/*
 * Decides whether SDK features are enabled by combining the SDK's initialized flag, a kill-switch
 * entry in private shared preferences, the parent chain of each feature and gatekeeper values from
 * GateKeeperStore. isFeatureEnabled answers synchronously, while checkFeatureAsync hands a
 * FeatureCheckCallback to GateKeeperStore.loadAsync and reports through the caller's callback.
 * Both answer false before the SDK is initialized.
 */
package alnolia

import android.content.Context
import com.facebook.internal.FeatureManager
import java.util.concurrent.ConcurrentHashMap

object FeatureChecker {
    @JvmField
    val featureCache = ConcurrentHashMap<Any, Any>()

    /**
     * Before initialization the callback is invoked at once, on the calling thread, with false;
     * otherwise the answer arrives later through FeatureCheckCallback, which wraps both the
     * callback and the feature.
     */
    @JvmStatic
    fun checkFeatureAsync(
        callback: Callback,
        feature: FeatureManager.Feature,
    ) {
        if (!SdkState.initialized.get()) {
            callback.onCompleted(false)
        } else {
            GateKeeperStore.loadAsync(FeatureCheckCallback(callback, feature))
        }
    }

    @JvmStatic
    fun isFeatureEnabled(feature: FeatureManager.Feature): Boolean {
        // Once the SDK is initialized, Unknown is never enabled and Core always is; neither reads
        // preferences or gatekeepers.
        if (!SdkState.initialized.get() || FeatureManager.Feature.Unknown == feature) return false
        if (FeatureManager.Feature.Core == feature) return true

        val settingsCache = SdkState
            .getApplicationContext()
            .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", Context.MODE_PRIVATE)
        // A stored kill-switch value under the feature's key disables it only when it equals the
        // hard-coded version string; any other value, or none, falls through to the gatekeeper
        // checks.
        val killSwitchVersion = settingsCache.getString(feature.toKey(), null)
        if (killSwitchVersion != null && killSwitchVersion == "19.0.0") {
            return false
        }

        // A feature that is its own parent is a root and goes straight to its gatekeeper;
        // otherwise the parent is checked recursively first, so a disabled ancestor disables the
        // feature. E.g. a child whose root parent's gatekeeper is false returns false without
        // reading its own gatekeeper.
        val parent = feature.parent
        return if (parent == feature) {
            GateKeeperStore.getGateKeeper(
                feature.toKey(),
                SdkState.getApplicationId(),
                enabledByDefaultIfNotInstalled(feature),
            )
        } else if (isFeatureEnabled(parent)) {
            GateKeeperStore.getGateKeeper(
                feature.toKey(),
                SdkState.getApplicationId(),
                enabledByDefaultIfNotInstalled(feature),
            )
        } else {
            false
        }
    }

    /**
     * Third argument passed to getGateKeeper: false for every listed feature and true for any
     * other.
     */
    private fun enabledByDefaultIfNotInstalled(feature: FeatureManager.Feature): Boolean =
        when (feature) {
            FeatureManager.Feature.AAM,
            FeatureManager.Feature.CloudBridge,
            FeatureManager.Feature.PrivacyProtection,
            FeatureManager.Feature.SuggestedEvents,
            FeatureManager.Feature.IntelligentIntegrity,
            FeatureManager.Feature.ModelRequest,
            FeatureManager.Feature.EventDeactivation,
            FeatureManager.Feature.OnDeviceEventProcessing,
            FeatureManager.Feature.OnDevicePostInstallEventProcessing,
            FeatureManager.Feature.IapLogging,
            FeatureManager.Feature.IapLoggingLib2,
            FeatureManager.Feature.IapLoggingLib5To7,
            FeatureManager.Feature.IapLoggingLib8Plus,
            FeatureManager.Feature.AndroidManualImplicitPurchaseDedupe,
            FeatureManager.Feature.AndroidManualImplicitSubsDedupe,
            FeatureManager.Feature.AndroidIAPSubscriptionAutoLogging,
            FeatureManager.Feature.BannedParamFiltering,
            FeatureManager.Feature.ProtectedMode,
            FeatureManager.Feature.StdParamEnforcement,
            FeatureManager.Feature.MACARuleMatching,
            FeatureManager.Feature.BlocklistEvents,
            FeatureManager.Feature.FilterRedactedEvents,
            FeatureManager.Feature.FilterSensitiveParams,
            FeatureManager.Feature.ChromeCustomTabsPrefetching,
            FeatureManager.Feature.Monitoring,
            FeatureManager.Feature.IgnoreAppSwitchToLoggedOut,
            FeatureManager.Feature.BypassAppSwitch,
            FeatureManager.Feature.GPSARATriggers,
            FeatureManager.Feature.GPSPACAProcessing,
            FeatureManager.Feature.GPSTopicsObservation,
            FeatureManager.Feature.VVP,
            FeatureManager.Feature.ReferrerForDeepLink,
            FeatureManager.Feature.AndroidDeferredAppLinkFirstLaunchOnly,
            FeatureManager.Feature.AndroidAdvertisingIDReliability,
            FeatureManager.Feature.MetadataBasic,
            FeatureManager.Feature.RestrictiveDataFiltering,
            FeatureManager.Feature.Instrument,
            FeatureManager.Feature.CrashReport,
            FeatureManager.Feature.CrashShield,
            FeatureManager.Feature.ThreadCheck,
            FeatureManager.Feature.ErrorReport,
            FeatureManager.Feature.AnrReport,
            -> false
            else -> true
        }
}
