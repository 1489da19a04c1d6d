/*
 * Success state of the offer screen, carrying its loaded content.
 */
package alnolia

import app.obrevik.vpn.domain.model.OfferScreenData

data class OfferSuccess(val content: OfferScreenData) : OfferState() {
    override fun toString(): String = "Success(content=$content)"
}
