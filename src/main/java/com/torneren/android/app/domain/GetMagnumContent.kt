/*
 * Fetches one content item by coid from the repository, running the call on the provider's bg
 * dispatcher rather than the caller's context.
 */
package com.torneren.android.app.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.content.Content
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext

class GetMagnumContent(
    private val dispatchers: CoroutineDispatcherProvider,
    private val contentRepository: ContentRepository
) {
    suspend fun execute(coid: Int): Either<out Throwable, out Content> {
        // The Either from the repository is returned as is, so failures reach the caller as values
        // rather than thrown exceptions.
        return withContext(dispatchers.bg) {
            contentRepository.getContentDetails(coid)
        }
    }
}
