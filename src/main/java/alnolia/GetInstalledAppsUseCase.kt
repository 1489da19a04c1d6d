/*
 * Forwards to the repository; the internal constructor keeps creation inside the module, where the
 * repository is supplied.
 */
package alnolia

import app.obrevik.vpn.data.repository.AppInfoRepositoryImpl
import app.obrevik.vpn.domain.model.AppInfo

/** The launchable apps of the device, from PackageManager (AppInfoRepositoryImpl). */
class GetInstalledAppsUseCase internal constructor(private val repository: AppInfoRepositoryImpl) {
    suspend operator fun invoke(): List<AppInfo> = repository.getInstalledApps()
}
