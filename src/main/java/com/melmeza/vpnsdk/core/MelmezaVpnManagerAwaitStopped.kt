/*
 * Suspends the caller until the core's status LiveData reports Stopped, returning at once if it
 * already does, so a new connect can wait for the previous session to end.
 */
package com.melmeza.vpnsdk.core

import androidx.lifecycle.Observer
import com.lornenex.singbox.SingBoxCore
import com.lornenex.singbox.constant.Status
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun MelmezaVpnManager.awaitStopped(core: SingBoxCore) {
    if (core.status.value == Status.Stopped) return
    suspendCancellableCoroutine { cont ->
        val observer = object : Observer<Status> {

            override fun onChanged(value: Status) {
                if (value == Status.Stopped) {
                    core.status.removeObserver(this)
                    if (cont.isActive) cont.resume(Unit)
                }
            }
        }
        core.status.observeForever(observer)
        // Cancellation, such as a withTimeoutOrNull expiry, can arrive on any thread, so observer
        // removal is posted to mainHandler, where LiveData requires it.
        cont.invokeOnCancellation {
            mainHandler.post { core.status.removeObserver(observer) }
        }
    }
}
