/*
 * Narrows a list of country server groups to one continent chosen by tab index. Each group's
 * countryCode string is parsed as an ISO 3166-1 numeric code and looked up in a fixed
 * code-to-continent map, and the result must equal the tab's name exactly. Tab 0 skips filtering,
 * so groups whose code is missing, non-numeric or absent from the map show up only there.
 */
package alnolia

object ServerContinentFilter {

    // ISO 3166-1 numeric code -> continent
    val continentByCode: Map<Int, String> = mapOf(
        // Asia
        50 to "Asia", 356 to "Asia", 156 to "Asia", 392 to "Asia", 410 to "Asia",
        702 to "Asia", 458 to "Asia", 764 to "Asia", 704 to "Asia", 586 to "Asia",
        360 to "Asia", 608 to "Asia", 344 to "Asia", 158 to "Asia", 784 to "Asia",
        682 to "Asia", 376 to "Asia", 792 to "Asia", 398 to "Asia", 860 to "Asia",
        104 to "Asia", 116 to "Asia", 418 to "Asia", 524 to "Asia", 144 to "Asia",
        50 to "Asia", 364 to "Asia", 368 to "Asia", 400 to "Asia", 414 to "Asia",
        422 to "Asia", 512 to "Asia", 634 to "Asia", 760 to "Asia", 887 to "Asia",
        // Africa
        710 to "Africa", 566 to "Africa", 404 to "Africa", 818 to "Africa", 288 to "Africa",
        834 to "Africa", 231 to "Africa", 504 to "Africa", 12 to "Africa", 788 to "Africa",
        426 to "Africa", 516 to "Africa", 800 to "Africa", 180 to "Africa", 508 to "Africa",
        450 to "Africa", 120 to "Africa", 624 to "Africa", 686 to "Africa", 716 to "Africa",
        // Europe
        826 to "Europe", 276 to "Europe", 250 to "Europe", 528 to "Europe", 752 to "Europe",
        578 to "Europe", 756 to "Europe", 724 to "Europe", 380 to "Europe", 616 to "Europe",
        643 to "Europe", 804 to "Europe", 246 to "Europe", 208 to "Europe", 40 to "Europe",
        56 to "Europe", 203 to "Europe", 642 to "Europe", 348 to "Europe", 620 to "Europe",
        300 to "Europe", 100 to "Europe", 191 to "Europe", 703 to "Europe", 440 to "Europe",
        428 to "Europe", 233 to "Europe", 705 to "Europe", 688 to "Europe", 372 to "Europe",
        442 to "Europe", 352 to "Europe", 8 to "Europe", 807 to "Europe", 498 to "Europe",
        470 to "Europe", 196 to "Europe",
        // North America
        840 to "North America", 124 to "North America", 484 to "North America", 320 to "North America",
        192 to "North America", 214 to "North America", 591 to "North America", 188 to "North America",
        388 to "North America", 332 to "North America", 558 to "North America", 222 to "North America",
        340 to "North America", 52 to "North America", 28 to "North America",
        // South America
        76 to "South America", 32 to "South America", 152 to "South America", 170 to "South America",
        604 to "South America", 862 to "South America", 218 to "South America", 68 to "South America",
        600 to "South America", 858 to "South America", 740 to "South America", 328 to "South America",
        254 to "South America"
    )

    /** Filters servers by the selected continent tab at [selectedTab]. */
    fun filterByContinent(
        servers: List<CountryServerGroup2>,
        selectedTab: Int,
        continentTabs: List<String>
    ): List<CountryServerGroup2> {
        // Returns the same list instance rather than a copy.
        if (selectedTab == 0) return servers  // first tab is unfiltered
        // Tab names must match the map's continent strings character for character; an index past
        // the end of continentTabs throws IndexOutOfBoundsException.
        val continentName = continentTabs[selectedTab]
        // Input order is kept; with tabs [All, Asia, Europe] and tab 2, a group with code "276" is
        // kept and one with "392" is dropped.
        return servers.filter { group ->
            val code = group.countryCode?.toIntOrNull()
            // A null code gives a null lookup, which never equals a tab name, so such groups are
            // dropped on every continent tab.
            val continent = continentByCode[code]
            continent == continentName
        }
    }
}
