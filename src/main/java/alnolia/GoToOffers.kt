/*
 * Screen event that carries an offers URL; equality, hash and toString depend only on url, so two
 * instances with the same url are equal.
 */
package alnolia

class GoToOffers(
    val url: String
) : ScreenEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToOffers) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "GoToOffers(url=$url)"
    }
}
