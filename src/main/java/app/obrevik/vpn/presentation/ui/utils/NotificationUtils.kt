/*
 * Posts a local notification from a title, body, string data map and optional image URL.
 * showNotification makes sure the "fcm_notifications" channel exists. It then builds a tap intent
 * that opens MainActivity with every data entry as an extra, and a delete intent that sends the
 * entry's "id" and "campaign" to PushDismissReceiver. When the image loads through Coil, it
 * becomes both the large icon and a big-picture style. The image is fetched synchronously before
 * notify, so the calling thread waits for the download.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.core.app.NotificationCompat
import app.obrevik.vpn.R
import coil.imageLoader
import coil.request.ImageRequest
import app.obrevik.vpn.presentation.ui.MainActivity
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

object NotificationUtils {

    /**
     * The same id is used to create the channel and to build the notification; a mismatch would
     * leave the notification on a channel that does not exist.
     */
    private const val CHANNEL_ID = "fcm_notifications"

    @SuppressLint("MissingPermission")
    fun showNotification(
        context: Context,

        title: String?,
        body: String?,
        data: Map<String, String>,
        bigPicture: String?
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // Create Notification Channel (required on API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "General Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose id already exists does not change its importance, so
            // calling this on every notification is harmless.
            notificationManager.createNotificationChannel(channel)
        }

        // The millisecond clock is truncated to Int and also serves as the request code of both
        // PendingIntents, so each notification keeps its own intents; two posts in the same
        // millisecond share an id and the second replaces the first.
        val notificationId = System.currentTimeMillis().toInt()
        val intent = Intent(context, MainActivity::class.java).apply {
            // These flags clear the existing task, so a tap always starts MainActivity in a fresh
            // task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            for ((key, value) in data) {
                putExtra(key, value)
            }
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val dismissIntent = Intent(
            context,
            PushDismissReceiver::class.java
        ).apply {
            action = "app.obrevik.vpn.push.ACTION_DISMISS"
            // A data map without "id" sends an empty notification_id, and "campaign" is added only
            // when present.
            putExtra(
                "notification_id",
                data["id"] ?: ""
            )
            data["campaign"]?.let {
                putExtra("campaign", it)
            }
        }

        val deletePendingIntent = PendingIntent.getBroadcast(context, notificationId, dismissIntent,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setSmallIcon(R.drawable.ic_stat_onesignal_default)

        builder.setContentTitle(title?:context.getString(R.string.app_name))
        builder.setContentText(body)
        // Priority 0 is NotificationCompat.PRIORITY_DEFAULT, which matches the channel importance
        // on older releases.
        builder.priority = 0
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        builder.setDeleteIntent(deletePendingIntent)

        // A failed download or an image that is not a bitmap leaves a plain text notification.
        if (!bigPicture.isNullOrEmpty()) {
            var bitmap: Bitmap? = null
            try {
                bitmap = downloadBitmap(context, bigPicture)
            }catch (e: Exception) {
                e.printStackTrace()
            }

            bitmap?.let { bmp ->
                builder.setLargeIcon(bmp)
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                    .bigPicture(bmp)
                    .setSummaryText(body)
                builder.setStyle(bigPictureStyle)
            }
        }


        notificationManager.notify(notificationId, builder.build())
    }

    // Loads the image synchronously; only bitmap drawables are used.
    private fun downloadBitmap(context: Context, url: String): Bitmap? {
        val imageLoader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(url)
            .build()
        // runBlocking holds the calling thread until Coil finishes, so a call from the main thread
        // freezes the UI for the whole download.
        return runBlocking(EmptyCoroutineContext) {
            (imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
        }
    }
}
