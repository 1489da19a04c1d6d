package app.obrevik.vpn.presentation.screens.main.settings

/**
 * Security level indicator for VPN speed test results
 */
enum class SecurityLevel {
    /**
     * Stays UNKNOWN until a test ends. After that, the VPN connection check picks SECURE or RISK.
     */
    UNKNOWN,
    SECURE,
    RISK
}
