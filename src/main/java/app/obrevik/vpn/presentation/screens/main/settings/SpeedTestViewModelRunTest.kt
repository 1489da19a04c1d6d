/*
 * Collects the repository's speed-test flow and maps each event onto state. onStart resets the
 * figures and sets TESTING before the first event. Progress and latency events fill in numbers as
 * they arrive. A Finished event, or the flow ending without error, sets FINISHED. A thrown
 * upstream error sets ERROR. In both the finished and error cases, the security level comes from
 * whether the VPN is connected at that moment.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.util.Log
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/**
 * Runs the actual speed test flow and handles state updates.
 */
internal suspend fun SpeedTestViewModel.runSpeedTest() {
    speedTestUseCase.repository.runSpeedTest()
        .onStart {
            // Clears figures and any earlier error so a rerun never shows old results.
            state.update {
                it.copy(
                    status = TestStatus.TESTING,
                    latencyMs = 0,
                    downloadSpeedMbps = 0.0,
                    uploadSpeedMbps = 0.0,
                    errorMessage = null
                )
            }
        }
        .onCompletion { error ->
            if (error == null) {
                // Reached only on normal completion; it sets FINISHED even if no Finished event
                // arrived. If one did, this repeats the status and security fields.
                val isConnected = MelmezaSDK.isVpnConnected()
                state.update {
                    it.copy(
                        status = TestStatus.FINISHED,
                        securityLevel = if (isConnected) SecurityLevel.SECURE else SecurityLevel.RISK,
                        securityText = if (isConnected) "Secure" else "Risk"
                    )
                }
            }
        }
        .catch { e ->
            Log.d("SpeedTestViewModel", "runTest: ${e.message}")
            // onCompletion passes non-null errors through untouched, so this catch is where a
            // failed test gets its ERROR status and the "Unknown error" fallback.
            val isConnected = MelmezaSDK.isVpnConnected()
            state.update {
                it.copy(
                    status = TestStatus.ERROR,
                    securityLevel = if (isConnected) SecurityLevel.SECURE else SecurityLevel.RISK,
                    securityText = if (isConnected) "Secure" else "Risk",
                    errorMessage = e.message ?: "Unknown error"
                )
            }
        }
        .collect { result ->
            when (result) {
                is SpeedTestState.DownloadProgress -> {
                    // Upload values are zeroed during download, so the upload display starts from
                    // zero for each test.
                    state.update {
                        it.copy(
                            downloadSpeedMbps = result.speedMbps,
                            uploadSpeedMbps = 0.0,
                            downloadProgress = result.progress,
                            uploadProgress = 0f
                        )
                    }
                }

                is SpeedTestState.UploadProgress -> {
                    // Download speed and progress from earlier events are kept.
                    state.update {
                        it.copy(
                            uploadSpeedMbps = result.speedMbps,
                            uploadProgress = result.progress
                        )
                    }
                }

                is SpeedTestState.LatencyMeasured -> {
                    // Only latency changes; speeds and progress stay as they are.
                    state.update { it.copy(latencyMs = result.latencyMs) }
                }

                is SpeedTestState.Finished -> {
                    // The final figures overwrite whatever the progress events streamed.
                    val isConnected = MelmezaSDK.isVpnConnected()
                    state.update {
                        it.copy(
                            status = TestStatus.FINISHED,
                            securityLevel = if (isConnected) SecurityLevel.SECURE else SecurityLevel.RISK,
                            securityText = if (isConnected) "Secure" else "Risk",
                            downloadSpeedMbps = result.downloadSpeedMbps,
                            uploadSpeedMbps = result.uploadSpeedMbps,
                            latencyMs = result.latencyMs
                        )
                    }
                }

                else -> Unit
            }
        }
}
