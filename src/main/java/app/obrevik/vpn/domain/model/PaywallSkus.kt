package app.obrevik.vpn.domain.model

/**
 * The SKUs we treat as one-time (loyal-users) purchases, and how a backend config row pairs with
 * one of them.
 */
object PaywallSkus {
    /**
     * tabFor matches these exactly and is case-sensitive, so pass it an id from resolve.
     */
    val ONE_TIME: Set<String> = setOf("two_years", "life_time")

    /**
     * The concrete SKU product id for a backend config row link: the known id (one-time or
     * subscription) equal to the trimmed link, ignoring case. Null when the link is blank or
     * nothing matches.
     */
    fun resolve(link: String, subscriptionSkus: Collection<String>): String? {
        val needle = link.trim()
        if (needle.isEmpty()) return null
        // Keeps the stored casing and checks one-time ids first, so " Two_Years " resolves to
        // "two_years".
        return (ONE_TIME + subscriptionSkus).firstOrNull { it.equals(needle, true) }
    }

    /**
     * Which paywall tab owns a given product id: one-time SKUs are the Loyal plan, everything else
     * the Premium tab.
     */
    fun tabFor(skuId: String): PaywallTab = when (skuId) {
        in ONE_TIME -> PaywallTab.LOYAL
        else -> PaywallTab.PREMIUM
    }
}
