/*
 * Loads an article's content details off the main thread. On success, it combines them with the
 * article's Vicini eligibility through the mapper into ContentDetails. Repository failures pass
 * through unchanged as Left. Eligibility is queried only after a successful load.
 */
package com.torneren.android.feature_article_details.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.value
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.domain.GetViciniElegibility
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_article_details.data.ArticleDetailMapper
import com.torneren.android.feature_article_details.domain.model.ContentDetails
import kotlinx.coroutines.withContext

class GetDetailContent(
    private val dispatchers: CoroutineDispatcherProvider,
    private val contentRepository: ContentRepository,
    private val getViciniElegibility: GetViciniElegibility,
    private val mapper: ArticleDetailMapper
) {
    suspend fun execute(coid: Int): Either<Throwable, ContentDetails> = withContext(dispatchers.bg) {
        val result = contentRepository.getContentDetails(coid)

        // Example: a Left(error) for coid 42 returns that same Left without calling the
        // eligibility check or the mapper.
        return@withContext when (result) {
            is Either.Right -> {
                val viciniElegibility = getViciniElegibility.execute(coid)
                Either.Right(mapper.map(result.value, viciniElegibility))
            }
            is Either.Left -> result
        }
    }
}
