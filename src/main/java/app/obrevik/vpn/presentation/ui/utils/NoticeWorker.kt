/*
 * Advances or resets a notice state kept in the "PREFS_PRIVATE" MMKV store: a "Pending" status
 * becomes "Active", and any other status, blank included, clears the notice fields. The worker
 * reports success even when an exception is caught.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.tencent.mmkv.MMKV

class NoticeWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            val mmkv = MMKV.mmkvWithID("PREFS_PRIVATE")

            // Use safe decoding
            val status = mmkv.decodeString("noticeStatus") ?: ""

            // The match ignores case, so "pending" also becomes "Active".
            if (status.equals("Pending", ignoreCase = true)) {
                mmkv.encode("noticeStatus", "Active")
            } else {
                // Clear data slots safely
                mmkv.encode("noticeStatus", "")
                // noticeType is reset to the integer 0, while the other fields are reset to empty
                // strings.
                mmkv.encode("noticeType", 0)
                mmkv.encode("notice", "")
                mmkv.encode("lockServerIds", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.success()
    }
}
