/*
 * Refreshes remote profiles that have auto-update on. Profiles whose interval has not elapsed are
 * skipped, and each due profile's URL is fetched. The content is validated with Libbox.checkConfig
 * before it overwrites the profile file, and the profile is then stamped and saved. A failing
 * profile does not stop the others but turns the result into a retry.
 */
package com.lornenex.singbox.bg

import android.content.Context
import android.util.Log
import alnolia.ProfileEntry
import alnolia.ProfileFetcher
import alnolia.ProfileStore
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lornenex.singbox.database.TypedProfile
import io.nekohasekai.libbox.Libbox
import java.io.File
import java.util.Date

class UpdateProfileWork {

    class UpdateTask(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

        override suspend fun doWork(): Result {
            val clients = ArrayList<ProfileEntry>()
            for (profile in ProfileStore.list()) {
                if (profile.typed.type != TypedProfile.Type.Remote) continue
                if (!profile.typed.autoUpdate) continue
                clients.add(profile)
            }
            // With no auto-updating remote profiles there is nothing to do, which counts as
            // success.
            if (clients.isEmpty()) return Result.success()
            var success = true
            for (profile in clients) {
                val lastUpdated = profile.typed.lastUpdated.time
                val currentTime = System.currentTimeMillis()
                val updateDurationSecond = (currentTime - lastUpdated) / 1000
                val updateInterval = profile.typed.updateInterval
                // updateInterval is in minutes: an update 90 minutes ago gives 5400 seconds, so
                // the profile is due once its interval is 90 or less.
                if (updateDurationSecond < (updateInterval * 60)) continue
                try {
                    val fetcher = ProfileFetcher()
                    val content = fetcher.use { it.fetch(profile.typed.url) }
                    // If the check throws, the file and timestamp stay unchanged.
                    Libbox.checkConfig(content)
                    File(profile.typed.path).writeText(content)
                    // The timestamp moves only after a successful write, so a failed profile stays
                    // due on the next run.
                    profile.typed.lastUpdated = Date()
                    ProfileStore.updateProfile(profile)
                } catch (e: Exception) {
                    Log.e("UpdateProfileWork", "update profile ${profile.name}", e)
                    success = false
                }
            }
            if (success) {
                return Result.success()
            }
            // A retry reruns the whole worker, but profiles updated in this run are skipped by the
            // interval check.
            return Result.retry()
        }
    }
}
