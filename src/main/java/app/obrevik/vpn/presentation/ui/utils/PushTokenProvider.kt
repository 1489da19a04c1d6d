package app.obrevik.vpn.presentation.ui.utils

import android.content.Context
import alnolia.MmkvStore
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
         * The push id kept in the store under "pushToken" (written by MainActivity's subscription
         * observer and the FCM service); empty until one has arrived.
         */
        @JvmStatic
        fun fetchToken(userDefaults: MmkvStore): String =
            userDefaults.mmkv?.decodeString("pushToken").orEmpty()
    }
}
