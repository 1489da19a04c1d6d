/*
 * Runs a one-off check of whether auto event setup is enabled for this app. It proceeds only when
 * the feature switch is on and the fetched app settings are enabled. It then looks up the
 * advertiser id and asks the Graph "app" path for the auto_event_setup_enabled field. Any JSON
 * reply is written into the shared AutoEventSetupManager status, together with this task's
 * timestamp, and persisted through its store.
 */
package alnolia

import android.os.Bundle

class AdvertisingIdCheckTask(@JvmField val timestamp: Long) : Runnable {
    override fun run() {
        if (ExceptionGuard.isDisabled(AutoEventSetupManager::class.java)) {
            return
        }

        try {
            if (AutoEventSetupManager.featureSwitch.isEnabled()) {
                val settings = AppSettingsFetcher.fetchSettings(SdkContext.getApplicationId(), false)
                if (settings != null && settings.enabled) {
                    // A null info object or a null id skips the request entirely, so the stored
                    // status stays unchanged.
                    val advId = AndroidColor.getAdvertiserIdInfo(SdkContext.getApplicationContext())?.advertiserId()
                    if (advId != null) {
                        val params = Bundle().apply {
                            putString("advertiser_id", advId)
                            putString("fields", "auto_event_setup_enabled")
                        }
                        val response = GraphRequestFactory.newGraphPathRequest(null, "app", null)
                            .apply { graphObject = params }
                            .execute()
                        response.jsonObject?.let { json ->
                            AutoEventSetupManager.status.apply {
                                this.enabled = json.optBoolean("auto_event_setup_enabled", false)
                                // The qualified receiver is required because, inside apply, a bare
                                // timestamp would resolve to the status object's own field.
                                this.timestamp = this@AdvertisingIdCheckTask.timestamp
                            }
                            AutoEventSetupManager.store.save(AutoEventSetupManager.status)
                        }
                    }
                }
            }
            // Reached whenever the body above completes without throwing, including when the
            // switch is off or the settings are disabled.
            AutoEventSetupManager.isRunning.set(false)
        } catch (t: Throwable) {
            ExceptionGuard.handle(AutoEventSetupManager::class.java, t)
        }
    }
}
