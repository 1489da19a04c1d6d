/*
 * Carries connection statistics as preformatted text rather than numbers.
 */
package com.melmeza.vpnsdk.model

/**
 * Only the first three fields are required; ping, dataUsed and latency default to empty.
 */
data class VpnState(
    val downloadSpeed: String,
    val uploadSpeed: String,
    val sessionTime: String,
    val ping: String = "",
    val dataUsed: String = "",
    val latency: String = ""
)
