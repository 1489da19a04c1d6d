/*
 * ServerConfig.create is the way to build one: for SHADOWSOCKS it adds an outbound with one blank
 * server and default stream settings.
 */
package app.obrevik.ang.dto

/**
 * One saved V2Ray server: its kind, a name (remarks) and its outbound; a CUSTOM server carries a
 * whole config text instead.
 */
class ServerConfig(val configType: EConfigType) {
    var remarks: String = ""
    var outboundBean: V2rayConfig.OutboundBean? = null
    var fullConfig: String? = null

    companion object {
        fun create(configType: EConfigType): ServerConfig {
            val config = ServerConfig(configType)
            // A CUSTOM config gets no outbound; its caller sets fullConfig instead, and remarks
            // stay empty.
            if (configType == EConfigType.SHADOWSOCKS) {
                config.outboundBean = V2rayConfig.OutboundBean(
                    protocol = "shadowsocks",
                    settings = V2rayConfig.OutboundBean.OutSettingsBean(
                        servers = listOf(V2rayConfig.OutboundBean.OutSettingsBean.ServersBean())
                    ),
                    streamSettings = V2rayConfig.OutboundBean.StreamSettingsBean()
                )
            }
            return config
        }
    }
}
