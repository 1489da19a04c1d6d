/*
 * Lists the two connection modes: NO_VPN and VPN_ONLY.
 */
package app.obrevik.vpn.domain.model

enum class ConnectionMode {
    NO_VPN,
    VPN_ONLY
}
