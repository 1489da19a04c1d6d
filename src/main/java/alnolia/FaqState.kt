/*
 * A new state starts loading with no list and no error.
 */
package alnolia

import com.melmeza.vpnsdk.model.FaqItem

/** What FaqViewModel holds: the loaded FAQ items, the last error and whether a load is running. */
data class FaqState(
    val faqList: List<FaqItem>? = null,
    val errorMessage: String? = null,
    val isLoading: Boolean = true,
) {
    companion object {
        /**
         * Initial is one shared default instance, equal to FaqState().
         */
        val Initial = FaqState()
    }
}
