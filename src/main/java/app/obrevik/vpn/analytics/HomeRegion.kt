package app.obrevik.vpn.analytics

/**
 * Coarse region bucket; [value] is its string form.
 */
enum class HomeRegion(val value: String) {
    /**
     * Coarse buckets; GLOBAL catches any region not named here.
     */
    UAE("uae"),
    GCC_OTHER("gcc_other"),
    CHINA("china"),
    RUSSIA("russia"),
    GLOBAL("global"),
}
