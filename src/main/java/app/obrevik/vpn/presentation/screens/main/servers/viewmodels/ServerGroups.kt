package app.obrevik.vpn.presentation.screens.main.servers.viewmodels

import alnolia.CountryServerGroup2
import com.melmeza.vpnsdk.model.VpnServer

/**
 * A country's servers, with its city groups (alnolia CountryServerGroup2 is this class: its
 * toString names it CountryServerGroup).
 */
typealias CountryServerGroup = CountryServerGroup2

/** The servers of one city of a country (ServerGroupUtils builds them, CountryRow lists them). */
data class CityServerGroup(
    val cityName: String,
    val countryName: String,
    val countryCode: String,
    val servers: List<VpnServer>,
)
