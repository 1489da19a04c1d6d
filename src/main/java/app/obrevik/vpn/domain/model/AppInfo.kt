/*
 * Describes one installed app by display name, package name, optional icon and system-app flag.
 */
package app.obrevik.vpn.domain.model

import android.graphics.drawable.Drawable

data class AppInfo(
    val appName: String,
    val packageName: String,
    @Transient val icon: Drawable? = null,
    val isSystemApp: Boolean
)
