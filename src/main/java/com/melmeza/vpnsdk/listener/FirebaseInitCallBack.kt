package com.melmeza.vpnsdk.listener

/**
 * Callback interface for receiving Firebase initialization results.
 */

interface FirebaseInitCallBack {
    /**
     * Called when Firebase initialization completes.
     */
    fun onFirebaseInit(success: Boolean, cached: Boolean)
}
