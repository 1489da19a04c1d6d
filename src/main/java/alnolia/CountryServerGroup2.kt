/*
 * Holds the servers of one country together with its name, code and optional city groupings, in
 * read-only fields. equals and hashCode use the same four fields, so equal groups always hash
 * alike and can serve as map keys or as items compared for differences.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CityServerGroup
import com.melmeza.vpnsdk.model.VpnServer

class CountryServerGroup2(
    servers: List<VpnServer>,
    countryName: String,
    countryCode: String,
    cityGroups: List<CityServerGroup>
) {
    @JvmField
    val countryName: String = countryName

    @JvmField
    val countryCode: String = countryCode

    @JvmField
    val servers: List<VpnServer> = servers

    @JvmField
    val cityGroups: List<CityServerGroup> = cityGroups

    /**
     * For countries without city groupings. cityGroups becomes an empty list, so such a group
     * equals one built explicitly with emptyList().
     */
    constructor(servers: List<VpnServer>, countryName: String, countryCode: String) :
        this(servers, countryName, countryCode, emptyList())

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CountryServerGroup2) {
            return false
        }
        if (countryName != other.countryName) {
            return false
        }
        if (countryCode != other.countryCode) {
            return false
        }
        if (servers != other.servers) {
            return false
        }
        if (cityGroups != other.cityGroups) {
            return false
        }
        return true
    }

    /**
     * Combines the fields with multiplier 31 in the order name, code, servers, cityGroups.
     * Reordering these steps changes every hash value.
     */
    override fun hashCode(): Int {
        var result = countryName.hashCode()
        result = result * 31 + countryCode.hashCode()
        result = result * 31 + servers.hashCode()
        return result * 31 + cityGroups.hashCode()
    }

    override fun toString(): String {
        return "CountryServerGroup(countryName=$countryName, countryCode=$countryCode, servers=$servers, cityGroups=$cityGroups)"
    }
}
