/*
 * A NavRoute value carrying a destination route string, compared and hashed by that string alone,
 * so two instances with the same route are equal.
 */
package alnolia

class LoadedRoute(val destinationRoute: String) : NavRoute() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedRoute) return false

        if (destinationRoute != other.destinationRoute) return false

        return true
    }

    override fun hashCode(): Int {
        return destinationRoute.hashCode()
    }

    override fun toString(): String {
        return "Loaded(destinationRoute=$destinationRoute)"
    }
}
