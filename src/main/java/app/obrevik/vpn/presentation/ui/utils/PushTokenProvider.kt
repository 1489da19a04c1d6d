/*
 * Returns the push token sent with sign-up and payments. fetchToken reuses the token stored in
 * MMKV and fetches a new FCM token only when none is stored. The new token is written back, so
 * later calls never reach FCM again.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.content.Context
import alnolia.MmkvStore
import com.melmeza.vpnsdk.VpnApplication
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Provides the Firebase Cloud Messaging token of this device.
 */
class PushTokenProvider {

    /**
     * The context is not used; await throws when the FCM task fails, and the whole call runs on
     * the IO dispatcher.
     */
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
         * When FCM fails or gives none within 10 seconds, the token is empty and the caller goes on.
         */
        suspend fun fetchToken(userDefaults: MmkvStore): String {
            val stored = userDefaults.mmkv?.decodeString("pushToken").orEmpty()
            // A stored token is returned as it is, with no check that it is still current.
            if (stored.isNotEmpty()) return stored
            val fresh = try {
                withTimeoutOrNull(10_000) { PushTokenProvider().get(VpnApplication.get()) } ?: return ""
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return ""
            }
            // When the store's mmkv is null, nothing is saved and the next call asks FCM again.
            userDefaults.mmkv?.encode("pushToken", fresh)
            return fresh
        }
    }
}
