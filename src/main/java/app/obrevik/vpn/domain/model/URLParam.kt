/*
 * Mutable holder of four optional strings, all defaulting to null.
 */
package app.obrevik.vpn.domain.model

data class URLParam(
    var username: String? = null,
    var password: String? = null,
    var udid: String? = null,
    var ttl: String? = null
)
