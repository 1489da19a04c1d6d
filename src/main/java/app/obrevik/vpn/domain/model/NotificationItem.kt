/*
 * Holds an offer notification's fields as mutable properties, each with a default (0 or null), so
 * an instance can be built empty and filled later.
 */
package app.obrevik.vpn.domain.model

class NotificationItem(
    var offerID: Int = 0,
    var offerBigImage: String? = null,
    var offerIcon: String? = null,
    var offerTitle: String? = null,
    var offerSubtitle: String? = null,
    var offerDescription: String? = null,
    var offerLunchUrl: String? = null,
    var offerPressed: String? = null,
    var offerShowAt: String? = null
)
