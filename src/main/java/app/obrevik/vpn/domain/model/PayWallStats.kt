/*
 * Holds the user base, sales and service metrics as plain strings.
 */
package app.obrevik.vpn.domain.model

data class PayWallStats(
    val userBaseMetrics: String,
    val salesMetrics: String,
    val serviceMetrics: String,
)
