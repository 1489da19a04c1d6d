/*
 * Speed test figures: download and upload speeds as doubles, and ping as a whole number.
 */
package app.obrevik.vpn.domain.model

data class SpeedTestResult(
    val downloadSpeed: Double,
    val uploadSpeed: Double,
    val ping: Int
)
