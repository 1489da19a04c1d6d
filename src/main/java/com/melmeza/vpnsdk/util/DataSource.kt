/*
 * Holds the SDK's fixed connection constants and a few process-wide server fields, and turns a
 * flat list of VPN servers into the ordered groups a server picker shows. Both grouping methods
 * follow the same path: filter the list by each feature flag into category groups, group all
 * servers by country, sort inside and across groups, then return the non-empty categories followed
 * by every country group. They differ only in ordering: one sorts by priority with name as a
 * tie-breaker, the other by name alone. The extension functions at the end wrap the two grouping
 * methods so they can be called on a list directly.
 */
package com.melmeza.vpnsdk.util

import com.melmeza.vpnsdk.model.CountryServerGroup
import com.melmeza.vpnsdk.model.Server
import com.melmeza.vpnsdk.model.VpnServer

/**
 * A singleton, so the mutable fields below are shared across the whole process; nothing here
 * synchronizes access to them.
 */
object DataSource {
    /**
     * Prefix meant to go in front of log messages; it already ends with a colon and a space.
     */
    const val TAG: String = "VpnSDK: "
    /**
     * As const vals, this and the next name are inlined into callers at compile time, so changing
     * them requires rebuilding the code that reads them.
     */
    const val COLLECTION_NAME = "global"
    const val DOCUMENT_NAME = "5sfagUNCzc3hSjc3lFxf"
    /**
     * Held as Base64 text rather than raw configuration, so it must be decoded before a client can
     * use it; being a const, the whole string is copied into every call site that reads it.
     */
    const val openVPNConfig =
        "Y2xpZW50CnByb3RvIHRjcC1jbGllbnQKcmVtb3RlIDIwOC4xMTUuMjMwLjI0MSAxMTk0CmRldiB0dW4KcmVzb2x2LXJldHJ5IGluZmluaXRlCm5vYmluZApwZXJzaXN0LWtleQpwZXJzaXN0LXR1bgpyZW1vdGUtY2VydC10bHMgc2VydmVyCnZlcmlmeS14NTA5LW5hbWUgc2VydmVyX2p6WW9lNnlHUExnNWlyR0YgbmFtZQphdXRoIFNIQTI1NgphdXRoLW5vY2FjaGUKYXV0aC11c2VyLXBhc3MKY2lwaGVyICBBRVMtMTI4LUdDTQp0bHMtY2xpZW50CnRscy12ZXJzaW9uLW1pbiAxLjIKdGxzLWNpcGhlciBUTFMtRUNESEUtRUNEU0EtV0lUSC1BRVMtMTI4LUdDTS1TSEEyNTYKaWdub3JlLXVua25vd24tb3B0aW9uIGJsb2NrLW91dHNpZGUtZG5zCnNldGVudiBvcHQgYmxvY2stb3V0c2lkZS1kbnMgIyBQcmV2ZW50IFdpbmRvd3MgMTAgRE5TIGxlYWsKc2V0ZW52IENMSUVOVF9DRVJUIDAKdmVyYiAzCjxjYT4KLS0tLS1CRUdJTiBDRVJUSUZJQ0FURS0tLS0tCk1JSUIyRENDQVgyZ0F3SUJBZ0lVWGY5ZDNKM2t3R0FCY3RFZUtjd2IrVjBWZ25nd0NnWUlLb1pJemowRUF3SXcKSGpFY01Cb0dBMVVFQXd3VFkyNWZPR3N4TjFCblMwOHpSV2MyYVRWcmVqQWVGdzB5TkRBNU1ERXhNREkwTkRsYQpGdzB6TkRBNE16QXhNREkwTkRsYU1CNHhIREFhQmdOVkJBTU1FMk51WHpock1UZFFaMHRQTTBWbk5tazFhM293CldUQVRCZ2NxaGtqT1BRSUJCZ2dxaGtqT1BRTUJCd05DQUFTNHQra2R5Si84MHhMQ2lIeFYwNTRBd2tlYzVpSUQKVHAwUS8rclpDcTRka29HS2tTcmNya002aWVTL0tVTVNKTDJjWXYwdlZseWNUWFFkVFZROFdEMUFvNEdZTUlHVgpNQjBHQTFVZERnUVdCQlIyZEdEYTd3c1g1K0ZEVEF1M0RPTVZPRERZUVRCWkJnTlZIU01FVWpCUWdCUjJkR0RhCjd3c1g1K0ZEVEF1M0RPTVZPRERZUWFFaXBDQXdIakVjTUJvR0ExVUVBd3dUWTI1Zk9Hc3hOMUJuUzA4elJXYzIKYVRWcmVvSVVYZjlkM0oza3dHQUJjdEVlS2N3YitWMFZnbmd3REFZRFZSMFRCQVV3QXdFQi96QUxCZ05WSFE4RQpCQU1DQVFZd0NnWUlLb1pJemowRUF3SURTUUF3UmdJaEFMYU5kSGZFV0RZZXg1Q0lJT1B2b1FNbjl1VEJWU2wwCi9OMDYxajJxZXVwaUFpRUE3aWc5Z3M1UXlyQ0tQRXJLV1J3SmlXeWRXMnVPVEZCckJkdCtZVUp1S1I0PQotLS0tLUVORCBDRVJUSUZJQ0FURS0tLS0tCjwvY2E+Cjx0bHMtY3J5cHQ+CiMKIyAyMDQ4IGJpdCBPcGVuVlBOIHN0YXRpYyBrZXkKIwotLS0tLUJFR0lOIE9wZW5WUE4gU3RhdGljIGtleSBWMS0tLS0tCjA4Y2IzMTFlNzI0NzgzOTUyOWU4ZjQyZWNiZTMzZWNhCjI1ZmQ4MzkxNTc5YzQ0NDc2M2RjYWU2NjZiMGNiMDU3CjE5OGZiMDFhNWZkY2UyYWViYmRmNDkxYTRmMTAwNGVjCjI5MDY3ZGIzYjI0MWVkY2VmZDU5NmYwNWRkMWJjZDhhCjU0MjgzYjY2MzBkZWY0MGIyZmYwYTc3ZjliYjA2ZDRjCjc3ZGVmMjJjYzkzYzE2YWIzYzQyYmRiNjc0OTExODgwCjc2ZWI4NTZmNjFhYWVlY2Y3ZWMwZDI1OTU3Y2NiZjA1CjQ2YzdlNzExZTQ3ZGYyNTFkMzAzYTM2YzcxMmUzMWQzCjNhMTZjZjVkYWRiMDUzNDZiNTQ3M2Y0NDEzZDY0ZjMyCmQ3MGYzN2Q3ZTEwZjNjY2M5MDFjZmE2M2QxZWYxMjNkCjZiMjVhNjE4OTYxMWUxOGVkMjVhZDcxMWU5YzYzMzk1CjAzNTNiYzJjNjIxN2QyYzg1OTc0MjMwOGRkN2FhNTczCmIzMmE5ZjgzZGJhZTZlODE5NGE4YTUxNjQxNWJiOWI3CmUxN2ExMTE1ZmUwYzI1N2ViMDBkYjJkMDVjZGYxNTlmCjQ1MzQyYTc4ZWQ2MWZhODk2ZWMwY2NiOWYwNTk5YTU5CjgwNzBiOGJhNmNjNmY0ZTYyM2MyYjNmNGZkOTRmMDZjCi0tLS0tRU5EIE9wZW5WUE4gU3RhdGljIGtleSBWMS0tLS0tCjwvdGxzLWNyeXB0Pg=="

    // Built-in sing-box configuration
    val dummySingServer: String
        get() = "{\"log\":{\"disabled\":false,\"level\":\"warn\",\"timestamp\":false},\"dns\":{\"servers\":[{\"tag\":\"local-dns\",\"address\":\"223.5.5.5\",\"strategy\":\"ipv4_only\",\"detour\":\"direct\"},{\"tag\":\"remote-dns\",\"address\":\"8.8.8.8\",\"strategy\":\"ipv4_only\",\"detour\":\"proxy\"},{\"tag\":\"facebook-dns\",\"address\":\"https:\\/\\/8.8.8.8\\/dns-query\",\"address_resolver\":\"remote-dns\",\"strategy\":\"ipv4_only\",\"detour\":\"proxy\"},{\"tag\":\"fakeip\",\"address\":\"fakeip\"},{\"tag\":\"block\",\"address\":\"rcode:\\/\\/success\"}],\"rules\":[{\"geosite\":\"category-ads-all\",\"server\":\"block\",\"disable_cache\":true},{\"clash_mode\":\"Direct Mode\",\"server\":\"local-dns\"},{\"clash_mode\":\"Global Mode\",\"server\":\"remote-dns\"},{\"domain_suffix\":[\"facebook.com\",\"fb.com\",\"fbcdn.net\",\"facebook.net\",\"fbsbx.com\",\"messenger.com\",\"m.me\",\"instagram.com\",\"cdninstagram.com\",\"whatsapp.com\",\"whatsapp.net\",\"wa.me\"],\"server\":\"facebook-dns\",\"disable_cache\":false},{\"domain_regex\":[\"^.*\\\\.fbcdn\\\\.net\$\",\"^.*\\\\.facebook\\\\.com\$\",\"^.*\\\\.messenger\\\\.com\$\"],\"server\":\"facebook-dns\"},{\"rule_set\":\"geosite-cn\",\"server\":\"local-dns\"},{\"rule_set\":\"geoip-cn\",\"server\":\"local-dns\"}],\"fakeip\":{\"enabled\":true,\"inet4_range\":\"198.18.0.0\\/15\",\"inet6_range\":\"fc00::\\/18\"},\"strategy\":\"prefer_ipv4\",\"disable_cache\":false,\"disable_expire\":false,\"independent_cache\":true,\"final\":\"remote-dns\"},\"inbounds\":[{\"type\":\"tun\",\"tag\":\"tun-in\",\"inet4_address\":\"172.19.0.1\\/30\",\"inet6_address\":\"fdfe:dcba:9876::1\\/126\",\"mtu\":9000,\"auto_route\":true,\"strict_route\":true,\"stack\":\"system\",\"sniff\":true,\"sniff_override_destination\":false}],\"outbounds\":[{\"type\":\"vless\",\"tag\":\"proxy\",\"server\":\"203.0.113.10\",\"server_port\":2222,\"uuid\":\"00000000-0000-0000-0000-000000000000\",\"packet_encoding\":\"xudp\",\"flow\":\"xtls-rprx-vision\",\"multiplex\":{\"enabled\":false},\"tls\":{\"enabled\":true,\"server_name\":\"www.microsoft.com\",\"insecure\":false,\"utls\":{\"enabled\":true,\"fingerprint\":\"chrome\"},\"reality\":{\"enabled\":true,\"public_key\":\"vT3BWOeMiRrolv_fmAnOp4j2VSLYbRt1pRb0f3FOVy4\",\"short_id\":\"a1b2c3d4\"}}},{\"type\":\"vless\",\"tag\":\"facebook-proxy\",\"server\":\"203.0.113.10\",\"server_port\":2222,\"uuid\":\"00000000-0000-0000-0000-000000000000\",\"packet_encoding\":\"xudp\",\"flow\":\"xtls-rprx-vision\",\"multiplex\":{\"enabled\":false},\"tls\":{\"enabled\":true,\"server_name\":\"www.microsoft.com\",\"insecure\":false,\"utls\":{\"enabled\":true,\"fingerprint\":\"chrome\"},\"reality\":{\"enabled\":true,\"public_key\":\"vT3BWOeMiRrolv_fmAnOp4j2VSLYbRt1pRb0f3FOVy4\",\"short_id\":\"a1b2c3d4\"}},\"tcp_fast_open\":true,\"tcp_multi_path\":false},{\"type\":\"direct\",\"tag\":\"direct\"},{\"type\":\"dns\",\"tag\":\"dns-out\"},{\"type\":\"block\",\"tag\":\"block\"}],\"route\":{\"rules\":[{\"protocol\":\"dns\",\"outbound\":\"dns-out\"},{\"clash_mode\":\"Direct Mode\",\"outbound\":\"direct\"},{\"clash_mode\":\"Global Mode\",\"outbound\":\"proxy\"},{\"protocol\":\"stun\",\"outbound\":\"facebook-proxy\"},{\"domain_suffix\":[\"facebook.com\",\"fb.com\",\"fbcdn.net\",\"facebook.net\",\"fbsbx.com\",\"messenger.com\",\"m.me\",\"instagram.com\",\"cdninstagram.com\",\"whatsapp.com\",\"whatsapp.net\",\"wa.me\"],\"outbound\":\"facebook-proxy\"},{\"domain_regex\":[\"^.*\\\\.fbcdn\\\\.net\$\",\"^.*\\\\.facebook\\\\.com\$\",\"^.*\\\\.messenger\\\\.com\$\",\"^.*\\\\.instagram\\\\.com\$\"],\"outbound\":\"facebook-proxy\"},{\"domain_keyword\":[\"facebook\",\"fbcdn\",\"messenger\",\"whatsapp\"],\"outbound\":\"facebook-proxy\"},{\"ip_cidr\":[\"31.13.24.0\\/21\",\"31.13.64.0\\/18\",\"31.13.64.0\\/19\",\"31.13.96.0\\/19\",\"45.64.40.0\\/22\",\"66.220.144.0\\/20\",\"69.63.176.0\\/20\",\"69.63.176.0\\/21\",\"69.63.184.0\\/21\",\"69.171.224.0\\/19\",\"69.171.224.0\\/20\",\"69.171.239.0\\/24\",\"69.171.240.0\\/20\",\"69.171.255.0\\/24\",\"74.119.76.0\\/22\",\"103.4.96.0\\/22\",\"129.134.0.0\\/16\",\"157.240.0.0\\/17\",\"173.252.64.0\\/18\",\"173.252.64.0\\/19\",\"173.252.96.0\\/19\",\"179.60.192.0\\/22\",\"185.60.216.0\\/22\",\"185.60.216.0\\/23\",\"185.60.218.0\\/23\",\"204.15.20.0\\/22\"],\"outbound\":\"facebook-proxy\"},{\"network\":\"udp\",\"port\":[53,443,3478,5349],\"outbound\":\"facebook-proxy\"},{\"network\":\"udp\",\"port_range\":[\"50000:65535\"],\"outbound\":\"facebook-proxy\"},{\"ip_is_private\":true,\"outbound\":\"direct\"},{\"rule_set\":\"geoip-cn\",\"outbound\":\"direct\"},{\"rule_set\":\"geosite-cn\",\"outbound\":\"direct\"}],\"rule_set\":[{\"tag\":\"geoip-cn\",\"type\":\"remote\",\"format\":\"binary\",\"url\":\"https:\\/\\/raw.githubusercontent.com\\/SagerNet\\/sing-geoip\\/rule-set\\/geoip-cn.srs\",\"download_detour\":\"direct\",\"update_interval\":\"7d\"},{\"tag\":\"geosite-cn\",\"type\":\"remote\",\"format\":\"binary\",\"url\":\"https:\\/\\/raw.githubusercontent.com\\/SagerNet\\/sing-geosite\\/rule-set\\/geosite-cn.srs\",\"download_detour\":\"direct\",\"update_interval\":\"7d\"}],\"final\":\"proxy\",\"auto_detect_interface\":true},\"experimental\":{\"cache_file\":{\"enabled\":true,\"path\":\"cache.db\",\"cache_id\":\"mycache\",\"store_fakeip\":true},\"clash_api\":{\"external_controller\":\"127.0.0.1:9090\",\"external_ui\":\"\",\"secret\":\"\",\"default_mode\":\"Smart Mode\"}}}"

    /**
     * Server list kept in memory; null means none has been stored yet. The grouping methods take
     * their list as a parameter rather than reading this field.
     */
    var serverList: List<VpnServer>? = null
    /**
     * This and the next field start null, so readers must handle that case before any server has
     * been chosen.
     */
    var currentWGServer: Server? = null
    var lastUsedWGServer: Server? = null

    /**
     * Servers with several flags set appear in every matching category and also in their country
     * group, so the result can hold the same server more than once. A null or empty input gives an
     * empty list. Example: B(priority 1, name a, free, country X), A(2, b, X) and C(1, c, Y) give
     * Free Servers [B], then X [B, A], then Y [C], because X's first server (1, a) sorts before
     * Y's first server (1, c).
     */
    private fun processServersIntoGroups(serverList: List<VpnServer>?): List<CountryServerGroup> {
        // A flag counts only when it equals exactly 1; any other value leaves the server out of
        // that category. Ties on priority fall back to ipName.
        val freeServers = serverList?.filter { it.isFree == 1 }
            ?.sortedWith(compareBy<VpnServer>({ it.priority }, { it.ipName }))
        val fastServers = serverList?.filter { it.isFastServer == 1 }
            ?.sortedWith(compareBy<VpnServer>({ it.priority }, { it.ipName }))
        val favouriteServers =
            serverList?.filter { it.isFavourite == 1 }
                ?.sortedWith(compareBy<VpnServer>({ it.priority }, { it.ipName }))
        val adblockServers =
            serverList?.filter { it.isAdblocker == 1 }
                ?.sortedWith(compareBy<VpnServer>({ it.priority }, { it.ipName }))
        val gamingServers = serverList?.filter { it.isGaming == 1 }
            ?.sortedWith(compareBy<VpnServer>({ it.priority }, { it.ipName }))
        // Each country group's servers use the same priority-then-name order, which lets the later
        // sort compare countries by their first server.
        val groupedServers = serverList?.groupBy {
            // The key is effectively the name and code pair, so entries sharing a name but
            // differing in code form separate groups.
            Triple(it.countryName, it.countryCode, it.countryName)
        }?.map { (key, value) ->
            CountryServerGroup(
                countryName = key.first,
                countryCode = key.second,
                servers = value.sortedWith(compareBy<VpnServer>({ it.priority }, { it.ipName })).toMutableList()
            )
        }
        // Countries are ordered by their first server's priority, then its name
        val sortedCountries =
            groupedServers?.sortedWith(
                compareBy<CountryServerGroup>(
                    { it.servers.firstOrNull()?.priority },
                    { it.servers.firstOrNull()?.ipName }
                )
            )
        // Category groups go first, in a fixed order that differs from the order they were
        // computed in: adblock is computed before gaming but added after it.
        val groups = mutableListOf<CountryServerGroup>()

        // Empty categories are skipped, so the result never has a category group with no servers.
        if (!freeServers.isNullOrEmpty()) {
            // Category groups put a label where country groups put the country code.
            groups.add(CountryServerGroup("Free Servers", "Free", freeServers.toMutableList()))
        }
        if (!fastServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("HighSpeed Servers", "Fast", fastServers.toMutableList()))
        }
        if (!favouriteServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("Favorite Servers", "Favorite", favouriteServers.toMutableList()))
        }
        if (!gamingServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("Gaming Servers", "Gaming", gamingServers.toMutableList()))
        }
        if (!adblockServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("Adblock Servers", "Adblock", adblockServers.toMutableList()))
        }

        // Countries follow the categories; this null check only matters when the input list itself
        // was null.
        if (sortedCountries != null) {
            groups.addAll(sortedCountries)
        }

        return groups
    }

    /**
     * Same structure as the priority-based version, but every sort uses ipName alone, and
     * countries are ordered by countryName instead of by their first server. Example: servers
     * named b and a in country Y and c in country X give X [c], then Y [a, b], with any non-empty
     * category groups before them.
     */
    fun processServersAlphabetically(serverList: List<VpnServer>?): List<CountryServerGroup> {
        // sortedBy is stable, so servers with equal names keep their input order.
        val freeServers = serverList?.filter { it.isFree == 1 }?.sortedBy { it.ipName }
        val fastServers = serverList?.filter { it.isFastServer == 1 }?.sortedBy { it.ipName }
        val favouriteServers = serverList?.filter { it.isFavourite == 1 }?.sortedBy { it.ipName }
        val adblockServers = serverList?.filter { it.isAdblocker == 1 }?.sortedBy { it.ipName }
        val gamingServers = serverList?.filter { it.isGaming == 1 }?.sortedBy { it.ipName }
        val groupedServers = serverList?.groupBy {
            Triple(it.countryName, it.countryCode, it.countryName)
        }?.map { (key, value) ->
            CountryServerGroup(
                countryName = key.first,
                countryCode = key.second,
                servers = value.sortedBy { it.ipName }.toMutableList()
            )
        }
        // Groups with the same name but different codes keep the order groupBy produced, which is
        // the order in which each key first appears in the input.
        val sortedCountries = groupedServers?.sortedBy { it.countryName }
        val groups = mutableListOf<CountryServerGroup>()

        // Category order matches the priority-based version: free, high speed, favourite, gaming,
        // adblock.
        if (!freeServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("Free Servers", "Free", freeServers.toMutableList()))
        }
        if (!fastServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("HighSpeed Servers", "Fast", fastServers.toMutableList()))
        }
        if (!favouriteServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("Favorite Servers", "Favorite", favouriteServers.toMutableList()))
        }
        if (!gamingServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("Gaming Servers", "Gaming", gamingServers.toMutableList()))
        }
        if (!adblockServers.isNullOrEmpty()) {
            groups.add(CountryServerGroup("Adblock Servers", "Adblock", adblockServers.toMutableList()))
        }

        if (sortedCountries != null) {
            groups.addAll(sortedCountries)
        }
        return groups
    }

    /**
     * Member extension on the object, so callers need the object in scope, for example through
     * with(DataSource) or an import of this function, before calling it on a list.
     */
    fun List<VpnServer>.toAlphabeticallyCountryGroups(): List<CountryServerGroup> {
        return processServersAlphabetically(this)
    }

    /**
     * Public way to reach the private priority-based grouping; it passes the receiver straight
     * through.
     */
    fun List<VpnServer>.toCountryGroups(): List<CountryServerGroup> {
        return processServersIntoGroups(this)
    }
}
