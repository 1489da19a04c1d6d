package alnolia

import android.content.Context
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy

import app.obrevik.vpn.presentation.ui.utils.AutoLogout
import app.obrevik.vpn.presentation.ui.utils.NoticeWorker

import java.util.concurrent.TimeUnit

/**
 * Notice state lives in noticeStore; saveNotice writes it and isServerLocked reads it, keyed by
 * "noticeType", "notice", "lockServerIds" and "noticeStatus".
 */
object NoticeScheduler {

    @JvmField
    val noticeStore = MmkvStore()

    @JvmStatic
    fun isServerLocked(serverId: String): Boolean {
        val lockIdsCsv = noticeStore.mmkv?.decodeString("lockServerIds", "") ?: ""

        // Server locks apply only while the notice is "Active" (any case); a "Pending" notice
        // locks nothing. An empty list means no lock.
        if (lockIdsCsv.isNotEmpty() && noticeStore.noticeStatus.equals("Active", ignoreCase = true)) {
            // Entries are trimmed and compared case-insensitively, so "us1, DE2," matches "de2".
            val lockIdList =
                lockIdsCsv.split(",")
                    .dropLastWhile { it.isEmpty() }

            return lockIdList.any { it.trim().equals(serverId, ignoreCase = true) }
        }
        return false
    }

    @JvmStatic
    fun scheduleAutoLogout(context: Context) {

        val autoLogoutBuilder = mu(AutoLogout::class.java)
        autoLogoutBuilder.f(24, TimeUnit.HOURS)
        // Constraints are written straight into the request's work spec
        (autoLogoutBuilder.c_2 as zL0).j = fn.i
        autoLogoutBuilder.e(
            BackoffPolicy.LINEAR,
            10000,
            TimeUnit.MILLISECONDS
        )
        autoLogoutBuilder.a("AutoLogout")
        val autoLogoutRequest = autoLogoutBuilder.b()

        // ExistingWorkPolicy.KEEP leaves pending "AutoLogout" work in place, so repeat calls don't
        // push the 24-hour delay back.
        pL0.c(context).b(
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

        // Unknown types give an empty prefix, so the tags become "-Start" and "-End".
        val noticeTypeStr = when (type) {
            1 -> "General"
            2 -> "Maintenance"
            3 -> "AutoLock"
            4 -> "Purchase"
            else -> ""
        }

        when {
            // Both offsets are in minutes from now. For example, type 2 with start 30 and end 90
            // schedules "Maintenance-Start" in 30 minutes and "Maintenance-End" in 90.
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
                val clearMmkv = noticeStore.mmkv
                clearMmkv?.encode("noticeStatus", "")
                clearMmkv?.encode("noticeType", 0)
                clearMmkv?.encode("notice", "")
                clearMmkv?.encode("lockServerIds", "")
            }
        }
        // Emitted on every path, after storage is updated, so listeners read the new state.
        NoticeEvents.noticeUpdates.a(Unit)
    }

    @JvmStatic
    fun scheduleNoticeWorker(context: Context, minutes: Int, tag: String) {
        val requestBuilder = mu(NoticeWorker::class.java)
        requestBuilder.f(minutes.toLong(), TimeUnit.MINUTES)
        // Constraints are written straight into the request's work spec
        (requestBuilder.c_2 as zL0).j = fn.i
        requestBuilder.e(
            BackoffPolicy.LINEAR,
            10000,
            TimeUnit.MILLISECONDS
        )
        requestBuilder.a(tag)
        val request = requestBuilder.b()


        // The tag is also the unique work name, and REPLACE makes a newer notice of the same type
        // and phase supersede the pending one.
        pL0.c(context).b(
            tag,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

}
