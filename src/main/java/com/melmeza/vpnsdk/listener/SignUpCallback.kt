package com.melmeza.vpnsdk.listener

import com.melmeza.vpnsdk.model.SignUpResult

/**
 * Callback interface for handling sign-up result events.
 *
 * This interface is used by the SDK to notify the host application
 * when a sign-up operation completes.
 */

interface SignUpCallback {
    /**
     * Called when sign-up completes with a result.
     *
     * @param result The outcome of the sign-up operation.
     */
    fun onResult(result: SignUpResult)
}
