/*
 * Fetches FAQ entries from the SDK and turns its result into a Kotlin Result. On success, items
 * are sorted ascending by sortOrder and copied into new FaqItem instances. On error, the failure
 * wraps a plain Exception carrying the SDK message.
 */
package app.obrevik.vpn.data.repository

import alnolia.FaqRepository
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.FaqItem
import com.melmeza.vpnsdk.model.FaqResult

internal class FaqRepositoryImpl : FaqRepository {
    override suspend fun getFaqContent(): Result<List<FaqItem>> =
        when (val result = MelmezaSDK.getFaqContent()) {
            is FaqResult.Success ->
                Result.success(
                    result.faqItems
                        .sortedBy { faqItem -> faqItem.sortOrder }
                        .map { faq -> FaqItem(faq.question, faq.answer, faq.sortOrder) },
                )

            is FaqResult.Error -> Result.failure(Exception(result.message))
        }
}
