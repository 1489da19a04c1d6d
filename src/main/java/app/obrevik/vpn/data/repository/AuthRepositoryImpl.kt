/*
 * Handles account sign-in through MelmezaSDK and keeps the local MMKV state in step with each
 * result. Credential login, session refresh and Google sign-in all end in MelmezaSDK.login. On
 * success they write the returned account fields into userDefaults' MMKV store, track a purchase
 * price when the expiry moves forward, and schedule auto-logout. Credential logins share one
 * in-flight Deferred kept in companion state and guarded by loginMutex. clearSessionData reverses
 * a session by resetting PREFS_PRIVATE keys, cancelling notice and auto-logout WorkManager jobs
 * and emptying the notice store.
 */
package app.obrevik.vpn.data.repository

import android.content.Context
import androidx.work.WorkManager
import alnolia.AuthRepository
import alnolia.MmkvStore
import alnolia.NoticeScheduler
import alnolia.PriceTracker
import alnolia.SessionTracker
import app.obrevik.vpn.domain.model.ChangePasswordParams
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.GoogleAuthResult
import com.melmeza.vpnsdk.model.LoginResult
import com.melmeza.vpnsdk.network.handler.GenericResponse
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Implements AuthRepository with Firebase for Google credentials, MelmezaSDK for the account
 * server and MmkvStore for persisted user data.
 */
class AuthRepositoryImpl(
    val firebaseAuth: FirebaseAuth,
    private val context: Context,
    private val userDefaults: MmkvStore
) : AuthRepository {

    // Shared scope and lock so that concurrent logins with the same credentials
    // reuse one running request.
    private companion object {
        /**
         * SupervisorJob keeps one failed login job from cancelling the scope and every later
         * login. The scope sits in the companion, so all instances of this class share it and the
         * dedup state below.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private val loginMutex = Mutex()
        /**
         * loginJob and activeLoginKey are read and written only inside loginMutex. They are never
         * reset, so a finished job stays here with isActive false until the next login replaces
         * it.
         */
        private var loginJob: Deferred<Result<Unit>>? = null
        private var activeLoginKey: String? = null
    }

    /**
     * Repeats a credential login with the username and password saved by the last successful
     * login. If either is empty it fails at once without a network call. Because it goes through
     * loginWithCredentials, it joins any identical login already running.
     */
    override suspend fun refreshSession(): Result<Unit> {
        val username = userDefaults.getUserName()
        val password = userDefaults.getPassword()
        if (username.isEmpty() || password.isEmpty()) {
            return Result.failure(LoginFailedException("No stored credentials", null, null))
        }
        return loginWithCredentials(
            username = username,
            password = password,
            appId = "5115",
            appVersion = "6.1.17"
        )
    }

    /**
     * Runs synchronously and resets session keys in PREFS_PRIVATE. recommendedType is set to 4
     * rather than cleared, and the flags and strings go back to false, 0 or empty.
     */
    override fun clearSessionData() {
        val mmkvStore = MMKV.mmkvWithID("PREFS_PRIVATE")
        mmkvStore.encode("recommendedType", 4)
        mmkvStore.encode("isLoggedIn", false)
        mmkvStore.encode("shouldAutoLogout", false)
        mmkvStore.encode("nextRefreshTime", 0)
        mmkvStore.encode("udid", "")
        mmkvStore.encode("bannerData", "")
        mmkvStore.encode("offer_content", "")
        mmkvStore.encode("homeSheetShownForUser", "")

        // Cancel the scheduled work of a stored notice, then clear the notice
        val noticeStore = NoticeScheduler.noticeStore
        // Scheduled notice work is cancelled only when a notice status is stored; with an empty
        // status there is nothing to cancel.
        if (noticeStore.getNoticeStatus().isNotEmpty()) {
            val noticeType = noticeStore.mmkv?.decodeInt("noticeType", 0) ?: 0
            // Maps the stored notice type to the prefix of its unique work names. For example,
            // type 2 gives "Maintenance-Start" and "Maintenance-End". A missing or unknown type
            // gives an empty prefix, so the names become "-Start" and "-End".
            val tag = when (noticeType) {
                1 -> "General"
                2 -> "Maintenance"
                3 -> "AutoLock"
                4 -> "Purchase"
                else -> ""
            }
            // The start job is cancelled only when the status is not "Active" (compared
            // case-insensitively). The end job below is cancelled in every case.
            if (!noticeStore.getNoticeStatus().equals("Active", ignoreCase = true)) {
                WorkManager.getInstance(context).cancelUniqueWork("$tag-Start")
            }
            WorkManager.getInstance(context).cancelUniqueWork("$tag-End")
        }
        // The notice fields are cleared even when no status was stored. A null mmkv skips these
        // writes without error.
        val noticeMmkv = noticeStore.mmkv
        noticeMmkv?.encode("noticeStatus", "")
        noticeMmkv?.encode("noticeType", 0)
        noticeMmkv?.encode("notice", "")
        noticeMmkv?.encode("lockServerIds", "")

        // The AutoLogout unique work is cancelled whatever the notice state was.
        WorkManager.getInstance(context).cancelUniqueWork("AutoLogout")
    }

    /**
     * Runs one server login and turns its outcome into a Result. On success it also persists the
     * account data and schedules auto-logout. Callers that pass the same credentials while a
     * request is still active all await that single request.
     */
    override suspend fun loginWithCredentials(
        username: String,
        password: String,
        appId: String,
        appVersion: String
    ): Result<Unit> {
        val loginKey = "$username${'\u0000'}$password"

        // The lock covers only choosing or creating the job. The await happens after the lock is
        // released, so other callers are not blocked while the network request runs.
        val deferred: Deferred<Result<Unit>> = loginMutex.withLock {
            val existingJob = loginJob
            // A job is reused only if it is still active and was started with the same key.
            // Different credentials start a new job and overwrite loginJob, while the earlier job
            // runs on for its own awaiters.
            if (existingJob != null && existingJob.isActive && activeLoginKey == loginKey) {
                existingJob
            } else {
                // The job runs in the shared companion scope, not the caller's scope. If one
                // caller is cancelled, the request continues and the other awaiters still get its
                // result.
                scope.async {
                    try {
                        // A missing push token is sent as an empty string.
                        val pushToken = userDefaults.mmkv?.decodeString("pushToken") ?: ""
                        val loginResultResult =
                                                        MelmezaSDK.login(
                                                                username,
                                                                password,
                                                                appId,
                                                                appVersion,
                                                                pushToken
                                                        )
                        when (loginResultResult) {
                            is LoginResult.Success -> {
                                val authResult = loginResultResult.authResult
                                // Save a newly received notice when none is stored yet
                                if (authResult.noticeType > 0 && userDefaults.getNoticeStatus().isEmpty()) {
                                    NoticeScheduler.saveNotice(
                                        context,
                                        type = authResult.noticeType,
                                        notice = authResult.noticeText,
                                        messageStart = authResult.startAfterNotice ?: 0,
                                        messageEnd = authResult.endAfterNotice ?: 0,
                                        lockServerIds = authResult.lockServersId
                                    )
                                }
                                val gson = Gson()

                                // Track the purchase price when expiredAt moves forward from the
                                // last stored value and no purchase is pending.
                                run {
                                    val store = userDefaults.mmkv
                                    val lastExpiredAt = store?.decodeString("lastSyncedExpiredAt") ?: ""
                                    val lastStatus   = store?.decodeString("lastKnownStatus")      ?: ""
                                    val newExpiredAt = authResult.expiredAt   ?: ""
                                    val newStatus    = authResult.userStatus  ?: ""
                                    // Uses plain String ordering, which is lexicographic. It
                                    // matches time order only when both values use the same
                                    // fixed-width format; for example, "9" > "10" is true. On the
                                    // first login lastExpiredAt is empty, so no price is tracked.
                                    if (lastExpiredAt.isNotEmpty() &&
                                        newExpiredAt > lastExpiredAt &&
                                        !userDefaults.isPurchasePending()
                                    ) {
                                        val pendingPrice = store?.decodeString(
                                            "lastPurchasedPrice"
                                        ) ?: ""
                                        PriceTracker.trackPrice(pendingPrice)
                                    }
                                    // Save current values for next comparison
                                    store?.also {
                                        // These values are written on every success, including an
                                        // empty expiry, so the next login compares against this
                                        // one.
                                        it.encode("lastSyncedExpiredAt", newExpiredAt)
                                        it.encode("lastKnownStatus", newStatus)
                                    }
                                }

                                // Credentials are saved only after a successful login;
                                // refreshSession later reads them back.
                                userDefaults.setUserName(username)
                                userDefaults.setPassword(password)

                                // The package list is stored as JSON. A null list becomes "[]", so
                                // readers always find a JSON array.
                                userDefaults.mmkv
                                    ?.encode(
                                        "inAppPackagesList",
                                        gson.toJson(
                                            authResult.inAppPaymentPageData?.iappAndroidPackages
                                                ?: emptyList<com.melmeza.vpnsdk.model.IappAndroidPackages>()
                                        )
                                    )

                                userDefaults.mmkv
                                    ?.encode(
                                        "firstActiveLoginDate",
                                        authResult.afterActivateFirstLoginAt ?: ""
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "remainingAdFreeDays",
                                        authResult.freeUserSeeAdsAfterLoginDays ?: 0
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "remainingDays",
                                        authResult.expireInDays ?: 0
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "validity",
                                        authResult.validityDate ?: ""
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "expiredAt",
                                        authResult.expiredAt ?: ""
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "userType",
                                        authResult.userType.toString()
                                    )
                                // The three refresh calls each follow one of the userType,
                                // userStatus and isTrialUser writes. Moving a write across a call
                                // changes which values are stored at the moment that call runs.
                                SessionTracker.refresh()
                                userDefaults.mmkv
                                    ?.encode(
                                        "userStatus",
                                        authResult.userStatus ?: ""
                                    )
                                SessionTracker.refresh()
                                userDefaults.mmkv
                                    ?.encode(
                                        "isTrialUser",
                                        authResult.isTrialActive
                                    )
                                SessionTracker.refresh()
                                userDefaults.mmkv
                                    ?.encode("userExternalId", authResult.userExternalId ?: "")
                                userDefaults.mmkv
                                    ?.encode("lastLoginCountry",authResult.lastLoginCountry?: "")
                                userDefaults.mmkv
                                    ?.encode("isLoyalUser", authResult.isLoyalUser)

                                // Schedule auto-logout
                                NoticeScheduler.scheduleAutoLogout(context)

                                // Success is returned only after every store write and the
                                // auto-logout scheduling have finished.
                                Result.success(Unit)
                            }
                            is LoginResult.Error -> {
                                // The checks run in order, so email verification wins when both
                                // flags are set. Comparing with == true treats null flags as
                                // false.
                                when {
                                    loginResultResult.isRequiredEmailVerified == true -> {
                                        Result.failure(
                                            EmailVerificationRequiredException(
                                                loginResultResult.message,
                                                loginResultResult.errorDetails
                                            )
                                        )
                                    }
                                    loginResultResult.shouldShowResellerPurchaseDialog == true -> {
                                        Result.failure(
                                            ResellerDeviceRequiredException(
                                                loginResultResult.message,
                                                loginResultResult.errorDetails
                                            )
                                        )
                                    }
                                    else -> {
                                        Result.failure(
                                            LoginFailedException(
                                                loginResultResult.message,
                                                loginResultResult.errorDetails,
                                                loginResultResult.statusCode
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } catch (e: IllegalStateException) {
                        // An IllegalStateException becomes SdkNotInitializedException only if the
                        // SDK's default config is not initialized. Otherwise it is reported as an
                        // ordinary login failure.
                        if (!MelmezaSDK.isDefaultConfigInitialized()) {
                            Result.failure(SdkNotInitializedException())
                        } else {
                            Result.failure(
                                LoginFailedException(e.message ?: "Login failed", null, null)
                            )
                        }
                    } catch (e: Throwable) {
                        // Any other Throwable becomes LoginFailedException, with "Login failed"
                        // when it has no message. The Deferred therefore always completes with a
                        // Result instead of throwing to its awaiters.
                        Result.failure(LoginFailedException(e.message ?: "Login failed", null, null))
                    }
                }.also {
                    // The new job and its key are recorded while the lock is still held, so the
                    // next caller that takes the lock can find and join it.
                    loginJob = it
                    activeLoginKey = loginKey
                }
            }
        }

        // Every caller, whether it joined a job or created one, gets the same Result object.
        return deferred.await()
    }

    /**
     * Signs in to Firebase with the Google ID token first, then exchanges the same token with
     * MelmezaSDK for account credentials and logs in with them. On success it persists the same
     * fields as loginWithCredentials.
     */
    override suspend fun signInWithGoogle(idToken: String): Result<Unit> {
        return try {
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            // await suspends until the Firebase Task completes and throws if it fails. That
            // failure reaches the outer catch, and the server is never contacted.
            firebaseAuth.signInWithCredential(credential).await()

            when (val googleAuthResult = MelmezaSDK.verifyGoogleAuthToken(idToken)) {
                is GoogleAuthResult.Success -> {
                    val username = googleAuthResult.authUser.userName
                    val password = googleAuthResult.authUser.password
                    val appId = "6.1.17"
                    val appVersion = "6.1.17"
                    try {
                        val pushToken = userDefaults.mmkv?.decodeString("pushToken") ?: ""
                        // Calls the SDK directly rather than loginWithCredentials. This login
                        // therefore runs in the caller's coroutine and is not shared with
                        // concurrent logins.
                        when (val loginResult = MelmezaSDK.login(username, password, appId, appVersion, pushToken)) {
                            is LoginResult.Success -> {
                                val authResult = loginResult.authResult
                                val gson = Gson()
                                // Save a newly received notice when none is stored yet
                                if (authResult.noticeType > 0 && userDefaults.getNoticeStatus().isEmpty()) {
                                    NoticeScheduler.saveNotice(
                                        context,
                                        type = authResult.noticeType,
                                        notice = authResult.noticeText,
                                        messageStart = authResult.startAfterNotice ?: 0,
                                        messageEnd = authResult.endAfterNotice ?: 0,
                                        lockServerIds = authResult.lockServersId
                                    )
                                }

                                // Track the purchase price when expiredAt moves forward from the
                                // last stored value and no purchase is pending.
                                run {
                                    val store = userDefaults.mmkv
                                    val lastExpiredAt = store?.decodeString("lastSyncedExpiredAt") ?: ""
                                    val lastStatus   = store?.decodeString("lastKnownStatus") ?: ""
                                    val newExpiredAt = authResult.expiredAt  ?: ""
                                    val newStatus    = authResult.userStatus ?: ""
                                    if (lastExpiredAt.isNotEmpty() &&
                                        newExpiredAt > lastExpiredAt &&
                                        !userDefaults.isPurchasePending()
                                    ) {
                                        val pendingPrice = store?.decodeString(
                                            "lastPurchasedPrice"
                                        ) ?: ""
                                        PriceTracker.trackPrice(pendingPrice)
                                    }
                                    store?.also {
                                        it.encode("lastSyncedExpiredAt", newExpiredAt)
                                        it.encode("lastKnownStatus",   newStatus)
                                    }
                                }

                                // Null credentials from the token exchange are stored as empty
                                // strings, and refreshSession treats empty values as "no stored
                                // credentials".
                                userDefaults.setUserName(username ?: "")
                                userDefaults.setPassword(password ?: "")

                                userDefaults.mmkv
                                    ?.encode(
                                        "inAppPackagesList",
                                        gson.toJson(
                                            authResult.inAppPaymentPageData?.iappAndroidPackages
                                                ?: emptyList<com.melmeza.vpnsdk.model.IappAndroidPackages>()
                                        )
                                    )

                                userDefaults.mmkv
                                    ?.encode(
                                        "firstActiveLoginDate",
                                        authResult.afterActivateFirstLoginAt ?: ""
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "remainingAdFreeDays",
                                        authResult.freeUserSeeAdsAfterLoginDays ?: 0
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "remainingDays",
                                        authResult.expireInDays ?: 0
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "validity",
                                        authResult.validityDate ?: ""
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "expiredAt",
                                        authResult.expiredAt ?: ""
                                    )
                                userDefaults.mmkv
                                    ?.encode(
                                        "userType",
                                        authResult.userType.toString()
                                    )
                                SessionTracker.refresh()
                                userDefaults.mmkv
                                    ?.encode(
                                        "userStatus",
                                        authResult.userStatus ?: ""
                                    )
                                SessionTracker.refresh()
                                userDefaults.mmkv
                                    ?.encode(
                                        "isTrialUser",
                                        authResult.isTrialActive
                                    )
                                SessionTracker.refresh()
                                userDefaults.mmkv
                                    ?.encode("userExternalId", authResult.userExternalId ?: "")
                                userDefaults.mmkv
                                    ?.encode("lastLoginCountry",authResult.lastLoginCountry?: "")
                                userDefaults.mmkv
                                    ?.encode("isLoyalUser", authResult.isLoyalUser)

                                // Schedule auto-logout
                                NoticeScheduler.scheduleAutoLogout(context)
                                NoticeScheduler.scheduleAutoLogout(context)

                                Result.success(Unit)
                            }

                            is LoginResult.Error -> {
                                // Server errors on this path become a plain Exception that carries
                                // only the message, without the email-verification or reseller
                                // classification.
                                Result.failure(Exception(loginResult.message))
                            }
                        }
                    } catch (e: IllegalStateException) {
                        if (!MelmezaSDK.isDefaultConfigInitialized()) {
                            Result.failure(SdkNotInitializedException())
                        } else {
                            Result.failure(e)
                        }
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
                is GoogleAuthResult.Error -> {
                    // A rejected token exchange fails with the SDK's message. The Firebase sign-in
                    // above has already taken effect at this point.
                    Result.failure(Exception(googleAuthResult.message))
                }
            }
        } catch (e: Exception) {
            // Catches failures from the Firebase sign-in and from verifyGoogleAuthToken.
            // Exceptions from the login itself are handled by the inner catch blocks.
            Result.failure(e)
        }
    }

    /**
     * The locally stored password is replaced only if the server reports success, so
     * refreshSession keeps using a password the server accepted. Exceptions thrown by
     * resetPassword are not caught and reach the caller.
     */
    override suspend fun changePassword(params: ChangePasswordParams): Result<String?> {
        val result = MelmezaSDK.resetPassword(params.currentPassword, params.newPassword)
        return when (result) {
            is GenericResponse -> {
                if (result.success) {
                    userDefaults.setPassword(params.newPassword)
                    Result.success(result.message)
                } else {
                    // A rejected change fails with the server's message and leaves the stored
                    // password unchanged.
                    Result.failure(Exception(result.message))
                }
            }
        }
    }

    override suspend fun forgotPassword(email: String): Result<Unit> {
        // Moves the request to the IO dispatcher and changes no local state. Exceptions from the
        // SDK call reach the caller.
        return withContext(Dispatchers.IO) {
            MelmezaSDK.forgotPassword(email).let { if (it.success) Result.success(Unit) else Result.failure(Exception(it.message)) }
        }
    }
}
