/*
 * Defines the typed updates a speed test emits, one class per stage.
 */
package app.obrevik.vpn.presentation.screens.main.settings

/**
 * What a running speed test reports, in the order SpeedTestViewModel.runSpeedTest handles it:
 * the latency, download and upload progress (speed so far in Mbps, progress 0 to 1), then the
 * final figures.
 */
sealed class SpeedTestState {
    data class LatencyMeasured(val latencyMs: Int) : SpeedTestState()
    data class DownloadProgress(val speedMbps: Double, val progress: Float) : SpeedTestState()
    data class UploadProgress(val speedMbps: Double, val progress: Float) : SpeedTestState()
    /**
     * Finished repeats the latency, so a consumer can show the result without keeping an earlier
     * LatencyMeasured.
     */
    data class Finished(val downloadSpeedMbps: Double, val uploadSpeedMbps: Double, val latencyMs: Int) : SpeedTestState()
}
