/*
 * Gives the filter helpers the names the server screens call them by, and forwards each call to
 * ServerGroupUtils or ServerContinentFilter.
 */
package alnolia

/*
 * The server screens' filters under the names they call them by: the search and continent filters
 * and the special-server category codes stand in ServerGroupUtils and ServerContinentFilter.
 */

/** Category groups (Loyalty, High-Speed, Streaming, Gaming, Malware-Blocker, DU, Etisalat). */
val specialCountryCodes: Set<String> get() = ServerGroupUtils.categoryKeys

/**
 * The arguments are passed in swapped order, query first, as filterGroups takes them.
 */
fun filterServersBySearch(groups: List<CountryServerGroup2>, query: String): List<CountryServerGroup2> =
    ServerGroupUtils.filterGroups(query, groups)

fun filterServersByContinent(
    groups: List<CountryServerGroup2>,
    selectedTab: Int,
    continentTabs: List<String>,
): List<CountryServerGroup2> = ServerContinentFilter.filterByContinent(groups, selectedTab, continentTabs)
