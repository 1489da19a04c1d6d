/*
 * Plain mutable holders that Gson serializes inside ServerConfig. Every field has a default, so
 * the nested beans can be built empty and filled afterwards. The two populate methods replace the
 * stream settings' network and security together with their maps.
 */
package app.obrevik.ang.dto

/**
 * The outbound part of a V2Ray config as the older dashboard fills it for a Shadowsocks server:
 * the server (address, port, password, method), the vnext user list and the stream settings.
 */
class V2rayConfig {
    class OutboundBean(
        var protocol: String = "",
        var settings: OutSettingsBean? = null,
        var streamSettings: StreamSettingsBean? = null
    ) {
        class OutSettingsBean(
            var vnext: List<VnextBean>? = null,
            var servers: List<ServersBean>? = null
        ) {
            class VnextBean(
                var address: String = "",
                var port: Int = 0,
                var users: List<UsersBean> = ArrayList()
            ) {
                class UsersBean {
                    var id: String = ""
                }
            }

            class ServersBean {
                var address: String = ""
                var port: Int = 0
                var password: String = ""
                var method: String = ""
            }
        }

        /**
         * Starts as plain TCP with no security and empty maps until the populate methods run.
         */
        class StreamSettingsBean(var network: String = "tcp", var security: String = "") {
            var transport: Map<String, String> = emptyMap()
            var tls: Map<String, String> = emptyMap()

            /** Keeps the transport fields and returns the SNI they name (the host, else ""). */
            fun populateTransportSettings(
                transport: String, headerType: String, host: String, path: String, seed: String,
                quicSecurity: String, key: String, mode: String, serviceName: String, authority: String
            ): String {
                // The network is overwritten by the chosen transport and the whole map is
                // replaced, so fields from an earlier call don't linger.
                network = transport
                this.transport = mapOf(
                    "headerType" to headerType, "host" to host, "path" to path, "seed" to seed,
                    "quicSecurity" to quicSecurity, "key" to key, "mode" to mode,
                    "serviceName" to serviceName, "authority" to authority
                )
                // The SNI is the host argument unchanged, so an empty host yields an empty SNI,
                // which callers may pass on to populateTlsSettings.
                return host
            }

            fun populateTlsSettings(
                streamSecurity: String, allowInsecure: Boolean, sni: String, fingerprint: String,
                alpns: String, publicKey: String, shortId: String, spiderX: String
            ) {
                security = streamSecurity
                // The boolean is kept as the text "true" or "false", since the map holds only
                // strings; the map is replaced whole.
                tls = mapOf(
                    "allowInsecure" to allowInsecure.toString(), "sni" to sni, "fingerprint" to fingerprint,
                    "alpn" to alpns, "publicKey" to publicKey, "shortId" to shortId, "spiderX" to spiderX
                )
            }
        }
    }
}
