/*
 * Chooses the WindowBoundsProvider singleton for the running SDK level: 30 and up, 29, 28, or the
 * base instance for anything older. TAG carries the provider's simple class name.
 */
package alnolia

import android.os.Build

object BuildVersionHelper {
    @JvmField
    val TAG: String = WindowBoundsProvider::class.java.simpleName

    @JvmStatic
    fun ForSdkVersion() : WindowBoundsProvider {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            return WindowBoundsProviderApi30.instance
        }
        if (sdkInt >= 29) {
            return WindowBoundsProviderApi29.instance
        }
        if (sdkInt >= 28) {
            return WindowBoundsProviderApi28.instance
        }
        return WindowBoundsProviderBase.instance
    }
}
