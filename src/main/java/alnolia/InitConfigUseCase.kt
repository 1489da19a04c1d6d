/*
 * Suspends on the SDK's default-config setup, passing false, and returns the SDK's init result
 * unchanged.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.ConfigInitResult

/**
 * Loads the app's config document again (LoginViewModel.retryInit, after a failed start).
 */
class InitConfigUseCase {
    suspend operator fun invoke(appVersion: String): ConfigInitResult =
        MelmezaSDK.setOnDefaultConfigInit(false)
}
