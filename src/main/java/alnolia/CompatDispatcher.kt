/*
 * Implements several unrelated single-method interfaces in one class, with kind deciding the
 * behaviour where it matters. construct picks one of four ConstructorConstructor factories and
 * onCompleted picks a feature-enabling action, while map and apply behave the same for every kind.
 * The companion object holds static accessors for Insets, window cutout mode and a cast to
 * ContentCaptureSession.
 */
package alnolia

import android.graphics.Insets
import android.view.WindowManager
import android.view.contentcapture.ContentCaptureSession

import com.facebook.internal.FeatureManager
import com.google.android.datatransport.Transformer
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor

class CompatDispatcher(val kind: Int) : ObjectConstructor<Any?>, Transformer<CrashlyticsReport, Any?>, Callback, FloatMapper {
    /**
     * Identity mapping, for every kind.
     */
    override fun map(value: Float): Float = value

    override fun construct(): Any? {
        return when (kind) {
            // Any kind above 2, including 26 to 28 and negative values, falls through to t().
            0 -> ConstructorConstructor.b()
            1 -> ConstructorConstructor.l()
            2 -> ConstructorConstructor.r()
            else -> ConstructorConstructor.t()
        }
    }

    override fun apply(p1: CrashlyticsReport?): Any? {
        // Delegates whatever the kind is, and passes a null report on as is.
        return DataTransportCrashlyticsReportSender.a(p1)
    }

    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            // When enabled and SdkSettings.isEnabled() is true, this starts three asynchronous
            // feature checks, each with its own FeatureStartAction kind. When disabled, the branch
            // only references SdkSettings.
            26 -> {
                if (enabled) {
                    if (SdkSettings.isEnabled()) {
                        FeatureChecker.checkFeatureAsync(FeatureStartAction(18), FeatureManager.Feature.CrashReport)
                        FeatureChecker.checkFeatureAsync(FeatureStartAction(19), FeatureManager.Feature.ErrorReport)
                        FeatureChecker.checkFeatureAsync(FeatureStartAction(20), FeatureManager.Feature.AnrReport)
                    }
                } else {
                    val sdkSettings = SdkSettings
                }
            }
            27 -> {
                val sdkSettings = SdkSettings
                // Registers a new callback and refreshes the registry. Any throwable goes to
                // PrivacyUtil.handleError instead of propagating, and the whole step is skipped
                // when PrivacyUtil reports ShieldedTask as disabled.
                if (enabled && !PrivacyUtil.isDisabled(ShieldedTask::class.java)) {
                    try {
                        val callback = ShieldedTaskCallback()
                        val registry = CallbackRegistry
                        registry.callbacks.add(callback)
                        registry.refresh()
                    } catch (th: Throwable) {
                        PrivacyUtil.handleError(ShieldedTask::class.java, th)
                    }
                }
            }
            28 -> {
                if (enabled) {
                    // This only ever sets the flag to true; a false result leaves it unchanged.
                    SdkSettings.primaryFeatureEnabled = true
                } else {
                    val sdkSettings = SdkSettings
                }
            }
            else -> {
                if (enabled) {
                    // Every kind not handled above, so the default branch, sets the secondary flag
                    // and never clears it.
                    SdkSettings.secondaryFeatureEnabled = true
                } else {
                    val sdkSettings = SdkSettings
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun insetLeft(insets: Insets): Int = insets.left

        @JvmStatic
        fun insetTop(insets: Insets): Int = insets.top

        @JvmStatic
        fun insetRight(insets: Insets): Int = insets.right

        @JvmStatic
        fun insetBottom(insets: Insets): Int = insets.bottom

        @JvmStatic
        fun setLayoutInDisplayCutoutMode(
            attributes: WindowManager.LayoutParams,
            mode: Int
        ) {
            // Only changes the given LayoutParams object.
            attributes.layoutInDisplayCutoutMode = mode
        }

        @JvmStatic
        fun asContentCaptureSession(manager: Any): ContentCaptureSession =
            manager as ContentCaptureSession
    }
}
