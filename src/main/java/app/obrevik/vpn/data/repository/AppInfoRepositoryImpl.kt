/*
 * Lists user-installed apps that have a launcher activity. On the IO dispatcher it queries
 * launcher activities and drops system-flagged apps and this app itself. It maps each remaining
 * app to an AppInfo with its loaded label, sorted by label.
 */
package app.obrevik.vpn.data.repository

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import app.obrevik.vpn.domain.model.AppInfo
import com.melmeza.vpnsdk.VpnApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppInfoRepositoryImpl(
    context: VpnApplication,
) {
    private val context: Context = context

    suspend fun getInstalledApps(): List<AppInfo> =
        withContext(Dispatchers.IO) {
            // associate keeps one entry per package, so an app with several launcher activities
            // appears once.
            val launchableApps = context.queryLaunchableApps()

            launchableApps.keys
                .asSequence()
                .filterNot {
                    val appInfo = launchableApps.getValue(it)
                    val isSystemApp = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                    isSystemApp || it == context.packageName
                }
                .map { packageName ->
                    val appName = launchableApps.getValue(packageName).loadLabel(context.packageManager).toString()
                    // isSystemApp is always false here because system apps were already filtered
                    // out.
                    AppInfo(appName = appName, packageName = packageName, isSystemApp = false)
                }
                .sortedBy { it.appName }.toList()
        }

    // Launcher activities' applications, keyed by package name.
    private fun Context.queryLaunchableApps(): Map<String, ApplicationInfo> =
        packageManager
            .queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                PackageManager.MATCH_ALL,
            )
            .associate { it.activityInfo.packageName to it.activityInfo.applicationInfo }
}
