/*
 * Turns a flat list of VPN servers into display groups: buildGroups makes feature category groups
 * plus one group per country, each split into title-cased city subgroups, and filterGroups narrows
 * such groups to servers matching a search text. buildGroups reads the device clock's time zone,
 * and only at a +04:00 offset does it compute two network-based groups and put them ahead of the
 * other categories. Most sort keys come from the private extensions at the end, which map to the
 * server's priority or its load, so changing those extensions reorders many lists at once.
 * Category groups always precede country groups in the returned list, which is built fresh on each
 * call.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CityServerGroup
import com.melmeza.vpnsdk.model.VpnServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The class is abstract and has only a companion, so its functions are called as
 * ServerGroupUtils.buildGroups(...) without an instance.
 */
abstract class ServerGroupUtils {

    companion object {
        /**
         * Case-insensitive search over each group's servers by countryName or ipName; a group
         * survives only if at least one server matches, and then holds just the matching servers.
         * Example: query "fr" against a group of 3 servers where 1 has countryName France yields a
         * new group holding that 1 server.
         */
        fun filterGroups(query: String, groups: List<CountryServerGroup2>): List<CountryServerGroup2> {
            // Trimming first means a query of only spaces counts as blank, and the input list
            // itself is returned rather than a copy.
            val q = query.trim()

            return if (q.isBlank()) {
                groups
            } else {
                groups.mapNotNull {
                    val matches = it.servers.filter { s ->
                        s.countryName.contains(q, true) || s.ipName.contains(q, true)
                    }

                    // cityGroups is passed on unfiltered, so a narrowed group can still list
                    // cities whose servers did not match.
                    if (matches.isNotEmpty()) {
                        CountryServerGroup2(
                            matches.toMutableList(),
                            it.countryName,
                            it.countryCode,
                            cityGroups = it.cityGroups
                        )
                    } else null
                }
            }
        }

        /**
         * Holds the same seven countryCode strings that buildGroups gives its category groups.
         */
        val categoryKeys = setOf("Adblock", "Gaming", "Fast", "Streaming", "Loyal", "Etisalat", "DU")

        /**
         * Returns category groups followed by country groups; a null servers list yields an empty
         * list, since every filter below then gives null and each add is skipped. sortOption picks
         * the country order only, while the category order stays fixed.
         */
        fun buildGroups(
            sortOption: String,
            servers: List<VpnServer>?
        ): ArrayList<CountryServerGroup2> {
            val calendar = Calendar.getInstance() // Get the user's local calendar
            val timeZone = Locale.getDefault()

            // Format the current time zone name (for example "GMT+04:00")
            val sdf = SimpleDateFormat("z", timeZone)
            // Pattern "z" formats the zone name at the current instant with the default Locale, so
            // whether the name contains "+04:00" depends on how that locale names zones; the
            // offset sum below is the check that does not depend on the locale.
            val userTimeZone = sdf.format(calendar.time)


            // Stays false unless the zone check passes, and decides both whether the network
            // groups are computed and which category order is used.
            var showSpecial = false

            if (userTimeZone.isNotEmpty()) {
               // An offset-style name such as "GMT+04:00" matches, as does any zone whose current
               // offset is +04:00. Any other offset leaves the carrier groups hidden.
               if( userTimeZone.contains("+04:00", false) ||
                   calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET) == 4 * 60 * 60 * 1000) {
                    showSpecial = true
                    // The user's time zone is UTC+4, so the carrier groups are shown.
               }
            }


            // Only country groups use this filtered list; category groups below also take servers
            // whose country is null or blank.
            var serversFiltered = servers?.filter { !it.countryCode.isNullOrBlank() && !it.countryName.isNullOrBlank() }


            val recommendedServers = servers?.filter { it.isFree == 1 }?.sortedWith(compareBy<VpnServer> {it.getOldServer() }.thenBy {it.getOrder() })
            // Sorted by priority, and among servers with priority 2 also by load ascending; every
            // other priority gets the constant 0.0 as its second key, so those keep their input
            // order because sortedWith is stable. Example: two priority-2 servers with loads 0.7
            // and 0.3 come out 0.3 first.
            val fastServers = servers?.filter { it.isFastServer == 1 }
                ?.sortedWith(compareBy({ it.getTierOrder() }, { if (it.getTierOrder() == 2) it.isSpecialServer() else 0.0 }))
                ?.toMutableList()
            // it.getTierOrder() sort by this then  isSpecialServer

            val adBlockerServers = servers?.filter { it.isAdblocker == 1 }
                ?.sortedWith(compareBy({ it.countryCode }, { it.countryName }))?.toMutableList()


            // Both selectors read priority, so this list, like the streaming and loyal lists
            // below, is ordered by priority alone.
            val gamingServers = servers?.filter { it.isGaming == 1 }
                ?.sortedWith(compareBy(VpnServer::getSecurityOrder, VpnServer::getFreeServer))?.toMutableList()


            val streamingServers = servers?.filter { it.isOnlineStream == 1 }
                ?.sortedWith(compareBy(VpnServer::getNetworkOrder, VpnServer::getOldServer))?.toMutableList()

            val loyalUserServers = servers?.filter { it.isLoyalUserServer == 1 }
                ?.sortedWith(compareBy(VpnServer::getCategoryOrder, VpnServer::getPriorityScore))?.toMutableList()

            // A server with network 0 lands in both this list and the network-2 list below; each
            // is ordered by load, then priority, and stays null when showSpecial is false.
            val uaeDU = if (showSpecial) servers?.filter { it.network == 1 || it.network == 0 }
                ?.sortedWith(compareBy<VpnServer> { it.isSpecialServer() }.thenBy { it.getNetworkPriority() })?.toMutableList() else null

            val uaeEtisalat = if (showSpecial) servers?.filter { it.network == 2 || it.network == 0 }
                ?.sortedWith(compareBy<VpnServer> { it.isSpecialServer() }.thenBy { it.getNetworkPriority() })?.toMutableList() else null

            // Servers are grouped by country name and code together, so two entries sharing a name
            // but differing in code form separate country groups.
            val uniqueGroups = serversFiltered?.groupBy { Triple(it.countryName, it.countryCode, (it.countryName)) }
                ?.filter { !it.key.second.isBlank() && !it.key.third.isBlank() }
                ?.map { (countryKey, servers) ->

                    val cityGroups = servers
                        .groupBy {
                            (it.serverCity ?: it.countryName)
                                .trim()
                                .lowercase(Locale.ROOT)
                        }
                        .map { (_, citySameServers) ->

                            val rawCity = citySameServers.first().serverCity?.trim()?.takeUnless { it.isBlank() }
                                ?: citySameServers.first().countryName
                            // Titleize properly
                            val niceCity = rawCity
                                .split(" ")
                                .joinToString(" ") { it.replaceFirstChar { c -> c.titlecase() } }

                            // Cities are keyed by serverCity, or countryName when it is null,
                            // trimmed and lowercased, so "Paris" and " paris" share one group. The
                            // display name comes from the group's first server, with each
                            // space-separated word's first letter title-cased: "new york" becomes
                            // "New York". A blank but non-null serverCity is keyed as an empty
                            // string yet displayed as countryName. Servers inside are sorted by
                            // load, then by network value.
                            CityGroup(
                                cityName = niceCity,
                                countryName = countryKey.third,
                                countryCode = countryKey.second,
                                servers = citySameServers.sortedWith(
                                    compareBy<VpnServer> { it.isSpecialServer() }
                                        .thenBy { it.network }
                                )
                            )
                        }.sortedWith(compareBy({ it.getRoutingOrder() }, { it.cityName }))

                    // The country group keeps all its servers ordered by priority, and its cities
                    // are ordered by their first server's priority, then by name.
                    CountryServerGroup2(
                        servers = servers.sortedWith(compareBy({ it.getRoutingOrder() }, { it.getNetworkPriority() })).toMutableList(),
                        countryName = countryKey.first,
                        countryCode = countryKey.second,
                        cityGroups = cityGroups
                    )
                }

            // ! For Sorting
            val sortedServers = when (sortOption) {
                "Alphabetical (A-Z)" -> uniqueGroups?.sortedBy { it.countryName }
                "Recently Added" -> uniqueGroups?.sortedByDescending { it.countryName.length }

                "Recommended" -> {
                    // Recommended puts first the country whose lowest server priority is smallest,
                    // breaking ties by highest server load, lower first. Example: countries with
                    // lowest priorities 1 and 3 come out 1 first; two countries at priority 1 with
                    // peak loads 0.8 and 0.2 put the 0.2 one first. The 1000 and 0.0 fallbacks
                    // apply only to a group with no servers.
                    val compareByRecommended = compareBy<CountryServerGroup2> {
                        it.servers.minOfOrNull { s -> s.getDynamicOrder() } ?: 1000
                    }.thenBy {
                        it.servers.maxOfOrNull { s -> s.getLoad() } ?: 0.0
                    }

                    uniqueGroups?.sortedWith(compareByRecommended)
                }
                else -> uniqueGroups?.sortedBy { it.countryName }
            }



            val categoryList = ArrayList<CountryServerGroup2>()

            // With showSpecial set, the two network groups lead, followed by Loyalty, High-Speed,
            // Streaming, Gaming and Malware-Blocker in that fixed order; each group is added only
            // when its list is non-empty.
            if (showSpecial) {
                if (uaeDU != null) {
                    if (uaeDU.isNotEmpty()) {
                        // Category groups pass no cityGroups, so that argument keeps its default.
                        val du = CountryServerGroup2(servers = uaeDU, countryName = "DU", countryCode = "DU")
                        categoryList.add(du)
                    }
                }

                if (uaeEtisalat != null) {
                    if (uaeEtisalat.isNotEmpty()) {
                        val etisalat = CountryServerGroup2(servers = uaeEtisalat, countryName = "Etisalat", countryCode = "Etisalat")
                        categoryList.add(etisalat)
                    }
                }

                if (loyalUserServers != null) {
                    if (loyalUserServers.isNotEmpty()) {
                        val loyalUserServer = CountryServerGroup2(servers = loyalUserServers, countryName = "Loyalty", countryCode = "Loyal")
                        categoryList.add(loyalUserServer)
                    }
                }

                if (fastServers != null) {
                    if (fastServers.isNotEmpty()) {
                        val fastServer = CountryServerGroup2(servers = fastServers, countryName = "High-Speed", countryCode = "Fast")
                        categoryList.add(fastServer)
                    }
                }

                if (streamingServers != null) {
                    if (streamingServers.isNotEmpty()) {
                        val streamingServer = CountryServerGroup2(servers = streamingServers, countryName = "Streaming", countryCode = "Streaming")
                        categoryList.add(streamingServer)
                    }
                }

                if (gamingServers != null) {
                    if (gamingServers.isNotEmpty()) {
                        val gamingServer = CountryServerGroup2(servers = gamingServers, countryName = "Gaming", countryCode = "Gaming")
                        categoryList.add(gamingServer)
                    }
                }

                if (adBlockerServers != null) {
                    if (adBlockerServers.isNotEmpty()) {
                        val antiMalwareServer = CountryServerGroup2(servers = adBlockerServers, countryName = "Malware-Blocker", countryCode = "Adblock")
                        categoryList.add(antiMalwareServer)
                    }
                }
            } else {
                // Same order as above minus the two network groups, which are null on this path
                // anyway.
                if (loyalUserServers != null) {
                    if (loyalUserServers.isNotEmpty()) {
                        val loyalUserServer = CountryServerGroup2(servers = loyalUserServers, countryName = "Loyalty", countryCode = "Loyal")
                        categoryList.add(loyalUserServer)
                    }
                }


                if (fastServers != null) {
                    if (fastServers.isNotEmpty()) {
                        val fastServer = CountryServerGroup2(servers = fastServers, countryName = "High-Speed", countryCode = "Fast")
                        categoryList.add(fastServer)
                    }
                }

                if (streamingServers != null) {
                    if (streamingServers.isNotEmpty()) {
                        val streamingServer = CountryServerGroup2(servers = streamingServers, countryName = "Streaming", countryCode = "Streaming")
                        categoryList.add(streamingServer)
                    }
                }

                if (gamingServers != null) {
                    if (gamingServers.isNotEmpty()) {
                        val gamingServer = CountryServerGroup2(servers = gamingServers, countryName = "Gaming", countryCode = "Gaming")
                        categoryList.add(gamingServer)
                    }
                }

                if (adBlockerServers != null) {
                    if (adBlockerServers.isNotEmpty()) {
                        val antiMalwareServer = CountryServerGroup2(servers = adBlockerServers, countryName = "Malware-Blocker", countryCode = "Adblock")
                        categoryList.add(antiMalwareServer)
                    }
                }
            }

            // Country groups follow every category group, in the order chosen by sortOption.
            if (sortedServers != null) {
                categoryList.addAll(sortedServers)
            }


            return categoryList
        }
    }
}

/*
 * The orderings above read the server's sort fields under names that R8 left per call site
 * (getOldServer, getOrder, getTierOrder, ...). This VpnServer has one ordering field, priority, and
 * one load figure, serverLoad; a city group orders by its first server.
 */
private fun VpnServer.order(): Int = priority
/**
 * Each of these aliases returns priority, so every ordering above that uses one sorts by priority
 * ascending.
 */
private fun VpnServer.getOldServer() = order()
private fun VpnServer.getOrder() = order()
private fun VpnServer.getTierOrder() = order()
private fun VpnServer.getSecurityOrder() = order()
private fun VpnServer.getFreeServer() = order()
private fun VpnServer.getNetworkOrder() = order()
private fun VpnServer.getCategoryOrder() = order()
private fun VpnServer.getPriorityScore() = order()
private fun VpnServer.getNetworkPriority() = order()
private fun VpnServer.getRoutingOrder() = order()
private fun VpnServer.getDynamicOrder() = order()
/**
 * Returns serverLoad, or 0.0 when it is null, so a server with unknown load sorts ahead of any
 * server with a positive load in the load-ordered lists.
 */
private fun VpnServer.isSpecialServer(): Double = serverLoad ?: 0.0
private fun VpnServer.getLoad(): Double = serverLoad ?: 0.0
/**
 * first() throws NoSuchElementException on a city group with no servers.
 */
private fun CityServerGroup.getRoutingOrder(): Int = servers.first().priority
