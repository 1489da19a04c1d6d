/*
 * Three security states, UNKNOWN, SECURE or RISK; their declared order sets each ordinal.
 */
package app.obrevik.vpn.domain.model

enum class SecurityLevel {
    UNKNOWN,
    SECURE,
    RISK
}
