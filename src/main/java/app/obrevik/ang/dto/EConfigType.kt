/*
 * Chooses whether ServerConfig.create builds a Shadowsocks outbound or leaves it empty.
 */
package app.obrevik.ang.dto

/** Kinds of V2Ray server the older dashboard saves: a Shadowsocks server, or a whole custom config. */
enum class EConfigType {
    SHADOWSOCKS,
    CUSTOM
}
