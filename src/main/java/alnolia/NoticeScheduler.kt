/*
 * Saves the current server notice in noticeStore and schedules WorkManager jobs for when it starts
 * and ends. isServerLocked reads the same keys back, so a server counts as locked only while the
 * saved status is Active. A separate 24-hour auto-logout job is kept once enqueued.
 */
package alnolia

import android.content.Context
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.obrevik.vpn.presentation.ui.utils.AutoLogout
import app.obrevik.vpn.presentation.ui.utils.NoticeWorker

import java.util.concurrent.TimeUnit

object NoticeScheduler {

    @JvmField
    val noticeStore = MmkvStore()

    @JvmStatic
    fun isServerLocked(serverId: String): Boolean {
        // A null store or a missing key both yield an empty string, which returns false.
        val lockIdsCsv = noticeStore.mmkv?.decodeString("lockServerIds", "") ?: ""

        if (lockIdsCsv.isNotEmpty() && noticeStore.getNoticeStatus().equals("Active", ignoreCase = true)) {
            // Trailing empty pieces are dropped, so "a,b," gives [a, b].
            val lockIdList =
                lockIdsCsv.split(",")
                    .dropLastWhile { it.isEmpty() }

            // The comparison trims spaces and ignores case, so " US1" in the list matches serverId
            // "us1".
            return lockIdList.any { it.trim().equals(serverId, ignoreCase = true) }
        }
        return false
    }

    @JvmStatic
    fun scheduleAutoLogout(context: Context) {

        val autoLogoutBuilder = OneTimeWorkRequest.Builder(AutoLogout::class.java)
        autoLogoutBuilder.setInitialDelay(24, TimeUnit.HOURS)
        autoLogoutBuilder.setConstraints(Constraints.NONE)
        autoLogoutBuilder.setBackoffCriteria(
            BackoffPolicy.LINEAR,
            10000,
            TimeUnit.MILLISECONDS
        )
        autoLogoutBuilder.addTag("AutoLogout")
        val autoLogoutRequest = autoLogoutBuilder.build()

        // KEEP leaves an already pending AutoLogout in place, so calling this again does not push
        // the 24-hour deadline back.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "AutoLogout",
            ExistingWorkPolicy.KEEP,
            autoLogoutRequest
        )
    }

    @JvmStatic
    fun saveNotice(context: Context, type: Int, notice: String?, messageStart: Int, messageEnd: Int, lockServerIds: String?) {
        Log.e("type : ", "$type start : $messageStart end : $messageEnd")
        val noticeMmkv = noticeStore.mmkv
        noticeMmkv?.encode("noticeType", type)
        noticeMmkv?.encode("notice", notice.orEmpty())
        noticeMmkv?.encode("lockServerIds", lockServerIds.orEmpty())

        // An unknown type maps to an empty name, which gives tags like "-Start" and "-End".
        val noticeTypeStr = when (type) {
            1 -> "General"
            2 -> "Maintenance"
            3 -> "AutoLock"
            4 -> "Purchase"
            else -> ""
        }

        when {
            // Both delays count in minutes from now, so start 10 and end 70 shows the notice for
            // one hour. The Start and End tags differ, so neither job replaces the other.
            messageStart > 0 -> {
                noticeMmkv?.encode("noticeStatus", "Pending")
                scheduleNoticeWorker(context, messageStart, "$noticeTypeStr-Start")
                scheduleNoticeWorker(context, messageEnd, "$noticeTypeStr-End")
            }

            messageEnd > 0 -> {
                noticeMmkv?.encode("noticeStatus", "Active")
                scheduleNoticeWorker(context, messageEnd, "$noticeTypeStr-End")
            }

            else -> {
                // When both times are zero or negative, all four keys are reset, overwriting the
                // values written just above.
                val clearMmkv = noticeStore.mmkv
                clearMmkv?.encode("noticeStatus", "")
                clearMmkv?.encode("noticeType", 0)
                clearMmkv?.encode("notice", "")
                clearMmkv?.encode("lockServerIds", "")
            }
        }
        NoticeEvents.noticeUpdates.tryEmit(Unit)
    }

    @JvmStatic
    fun scheduleNoticeWorker(context: Context, minutes: Int, tag: String) {
        val requestBuilder = OneTimeWorkRequest.Builder(NoticeWorker::class.java)
        requestBuilder.setInitialDelay(minutes.toLong(), TimeUnit.MINUTES)
        requestBuilder.setConstraints(Constraints.NONE)
        requestBuilder.setBackoffCriteria(
            BackoffPolicy.LINEAR,
            10000,
            TimeUnit.MILLISECONDS
        )
        requestBuilder.addTag(tag)
        val request = requestBuilder.build()


        // REPLACE means a newer job with the same tag cancels the earlier pending one.
        WorkManager.getInstance(context).enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

}
