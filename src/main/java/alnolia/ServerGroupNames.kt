/*
 * Gives the server screens alternative names for the country and city group types.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CityServerGroup

/*
 * The server screens name the country and city groups under these names too: a country group
 * (CountryServerGroup2) is a CountryGroup, and a special-server category group (Loyalty, High-Speed,
 * Streaming, ..., built by ServerGroupUtils) is one as well; a city group is a CityGroup.
 */

typealias CountryGroup = CountryServerGroup2

/**
 * These are type aliases, not new types, so a country group and a special-server group are the
 * same type and can be used in place of each other.
 */
typealias SpecialServer = CountryServerGroup2

typealias CityGroup = CityServerGroup
