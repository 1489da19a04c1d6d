/*
 * Registers a new account through the SDK on the IO dispatcher, passing the credentials' email,
 * password and promo code. The push token is also read inside that IO context, through the
 * injected MMKV store.
 */
package app.obrevik.vpn.data.repository

import alnolia.MmkvStore
import alnolia.SignUpCredentials

import app.obrevik.vpn.presentation.ui.utils.PushTokenProvider

import com.melmeza.vpnsdk.MelmezaSDK

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignUpRepositoryImpl(private val userDefaults: MmkvStore) {

    suspend fun signUpWithCredentials(credentials: SignUpCredentials) =
            withContext(Dispatchers.IO) {
                MelmezaSDK.register(
                        email = credentials.email,
                        password = credentials.password,
                        subCode = credentials.promoCode,
                        oneSignalId = PushTokenProvider.fetchToken(userDefaults)
                )
            }
}
