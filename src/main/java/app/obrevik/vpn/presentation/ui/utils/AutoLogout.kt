/*
 * Refreshes the stored login session in the background, about once a day, by logging in again with
 * the saved credentials. The result is never acted on here: each outcome is written to MmkvStore
 * as a pending action kind, a message and a "pendingSessionActionAt" time, or the pending action
 * is cleared, for onResume to handle. "lastRefreshAt" is stamped on every path that reaches a
 * login attempt or finds no credentials. After a login attempt the worker enqueues its own next
 * run as unique work, so the refresh keeps repeating.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.content.Context
import android.util.Log
import alnolia.MmkvStore
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.obrevik.vpn.data.repository.AuthRepositoryImpl
import app.obrevik.vpn.data.repository.LoginFailedException
import app.obrevik.vpn.domain.usecases.LoginWithCredentialsUseCase
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit

private const val TAG = "AutoLogout"

class AutoLogout(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Log.d(TAG, "24h session refresh triggered")
        // A new store is built on each run, so all values are read fresh from storage rather than
        // from any state held between runs.
        val store = MmkvStore()

        val user = store.getUserName()
        val password = store.getPassword()
        // With no saved user or password there is nothing to refresh: the pending action is
        // cleared and the worker returns before the rescheduling below, so no next run is enqueued
        // from this path.
        if (user.isEmpty() || password.isEmpty()) {
            store.clearPendingAction()
            store.mmkv?.encode("lastRefreshAt", System.currentTimeMillis())
            return Result.success()
        }

        val authRepository = AuthRepositoryImpl(
            FirebaseAuth.getInstance(),
            applicationContext,
            store
        )
        val loginUseCase = LoginWithCredentialsUseCase(authRepository)

        // The result is a Kotlin Result, so failures arrive as a throwable in onFailure rather
        // than as a thrown exception.
        val result = loginUseCase.loginWithCredentials(user, password, "5115", "6.1.17")

        // The refresh time is recorded before the outcome is inspected, so it is set whether the
        // login succeeded or failed.
        store.mmkv?.encode("lastRefreshAt", System.currentTimeMillis())

        result.onSuccess {
            /**
             * React to the refreshed status here and persist a deferred action
             * ("pendingSessionActionAt" and the action kind/message) that is
             * handled in onResume.
             */
            val status = store.getUserStatus()
            // Only the status string "3" sets the "expired" action; any other status counts as a
            // valid session.
            if (status == "3") {
                store.setPendingActionKind("expired")
                store.setPendingActionMessage("")
                store.mmkv?.encode("pendingSessionActionAt", System.currentTimeMillis())
                Log.d(TAG, "Refresh success; subscription expired — deferred to onResume")
            } else {
                /**
                 * Session is valid. Clear any stale pending action so the next
                 * resume doesn't trigger a redirect.
                 */
                store.clearPendingAction()
                Log.d(TAG, "Refresh success; session valid — no deferred action")
            }
        }.onFailure { throwable ->
            /**
             * Branch on the HTTP status of the failure. 408 and 5xx are treated
             * as transient and keep the session. Any other status, or a failure
             * without an HTTP status, defers a redirect to login to onResume.
             */
            val statusCode = (throwable as? LoginFailedException)?.statusCode
            when {
                statusCode == 408 -> {
                    store.clearPendingAction()
                    Log.d(TAG, "Refresh 408 — transient, keeping session")
                }
                statusCode != null && statusCode in 500..599 -> {
                    store.clearPendingAction()
                    Log.d(TAG, "Refresh 5xx ($statusCode) — transient, keeping session")
                }
                // A null status covers both a throwable that is not a LoginFailedException and one
                // without an HTTP code. An empty or null message falls back to the fixed text, so
                // the user always sees some reason.
                statusCode == null -> {
                    val msg = throwable.message?.ifEmpty { null }
                        ?: "Please check your network and log in again."
                    store.setPendingActionKind("login_required")
                    store.setPendingActionMessage(msg)
                    store.mmkv?.encode("pendingSessionActionAt", System.currentTimeMillis())
                    Log.d(TAG, "Refresh network failure — deferred to onResume (redirect to login)")
                }
                else -> {
                    store.setPendingActionKind("login_required")
                    store.setPendingActionMessage(throwable.message ?: "")
                    store.mmkv?.encode("pendingSessionActionAt", System.currentTimeMillis())
                    Log.d(TAG, "Refresh error status=$statusCode — deferred to onResume")
                }
            }
        }

        // Schedule the next refresh in 24 hours.
        val request = OneTimeWorkRequest
            .Builder(AutoLogout::class.java)
            .setInitialDelay(24, TimeUnit.HOURS)
            .setConstraints(Constraints.NONE)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .addTag(TAG)
            .build()

        // REPLACE under the unique name TAG keeps at most one pending refresh, so a new run does
        // not add to an older one.
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                request
            )
        return Result.success()
    }
}
