/*
 * Use case that fetches an author on the background dispatcher and converts it into AuthorDetails.
 */
package com.torneren.android.feature_author_details.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_author_details.data.AuthorDetailsMapper

import kotlinx.coroutines.withContext

class GetAuthorDetails(
  private val dispatchers: CoroutineDispatcherProvider,
  private val authorRepository: AuthorRepository,
  private val mapper: AuthorDetailsMapper
) {

  suspend fun execute(authorUuid: String): Either<Throwable, AuthorDetails> = withContext(dispatchers.bg) {
    // map applies the mapper only to a success; a failure stays the left Throwable.
    authorRepository.getAuthor(authorUuid).map(mapper::map)
  }
}
