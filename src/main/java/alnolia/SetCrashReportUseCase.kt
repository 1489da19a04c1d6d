/*
 * Writes the choice to the SDK's local storage, then turns Crashlytics collection on or off with
 * the same value.
 */
package alnolia

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melmeza.vpnsdk.MelmezaSDK

/**
 * Keeps the crash-report choice and applies it to Crashlytics collection at once, as
 * SettingsActivity.setAppCrashReportingEnabled does.
 */
class SetCrashReportUseCase {
    operator fun invoke(isEnabled: Boolean) {
        MelmezaSDK.localStorage.isCrashReportingEnable = isEnabled
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled)
    }
}
