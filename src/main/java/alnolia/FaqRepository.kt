/*
 * Suspends, and answers with a Result that holds either the list or a failure.
 */
package alnolia

import com.melmeza.vpnsdk.model.FaqItem

/** The FAQ content of the app's backend (FaqRepositoryImpl). */
interface FaqRepository {
    suspend fun getFaqContent(): Result<List<FaqItem>>
}
