package alnolia

import app.obrevik.vpn.presentation.screens.main.settings.SecurityLevel
import app.obrevik.vpn.presentation.screens.main.settings.TestStatus

/**
 * What the speed-test screen shows: the test status, the security verdict with its text, the
 * location and IP the card starts with, the measured latency and speeds, the last error, and the
 * progress of the download and upload phases (0 to 1).
 */
data class SpeedTestUiState(
    val status: TestStatus,
    val securityLevel: SecurityLevel,
    val location: String,
    val ip: String,
    val securityText: String,
    val latencyMs: Int,
    val downloadSpeedMbps: Double,
    val uploadSpeedMbps: Double,
    val errorMessage: String?,
    val downloadProgress: Float = 0f,
    val uploadProgress: Float = 0f,
)
