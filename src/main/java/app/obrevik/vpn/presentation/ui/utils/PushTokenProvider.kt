package app.obrevik.vpn.presentation.ui.utils

import android.content.Context
import alnolia.MmkvStore
import com.melmeza.vpnsdk.VpnApplication
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Provides the Firebase Cloud Messaging token of this device.
 */
class PushTokenProvider {

    suspend fun get(context: Context): String {
        val fresh = withContext(Dispatchers.IO) {
            FirebaseMessaging.getInstance().token.await()
        }
        return fresh
    }

    companion object {
        /**
         * The push token sent with sign-up and payments: the one stored in MMKV "pushToken" (the
         * OneSignal subscription id or the FCM token), else a fresh FCM token, which is stored.
         */
        suspend fun fetchToken(userDefaults: MmkvStore): String {
            val stored = userDefaults.mmkv?.decodeString("pushToken").orEmpty()
            if (stored.isNotEmpty()) return stored
            val fresh = PushTokenProvider().get(VpnApplication.get())
            userDefaults.mmkv?.encode("pushToken", fresh)
            return fresh
        }
    }
}
