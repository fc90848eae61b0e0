/*
 * Fetches closings from the repository and converts the success value into ClosingsDetails,
 * keeping failures as Throwable.
 */
package com.torneren.android.feature_closings.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_closings.data.ClosingsDetailsMapper
import com.torneren.android.feature_closings.domain.models.ClosingsDetails
import kotlinx.coroutines.withContext

/**
 * UseCase which generates a [ClosingsDetails] from [ClosingsRepository]
 */
class GetClosingsDetails(
  private val dispatchers: CoroutineDispatcherProvider,
  private val closingsRepository: ClosingsRepository,
  private val mapper: ClosingsDetailsMapper,
) {
  /**
   * The repository call and the mapping both run on the bg dispatcher, so callers need not switch
   * threads themselves.
   */
  suspend fun execute(): Either<Throwable, ClosingsDetails> =
      withContext(dispatchers.bg) {
        closingsRepository.getClosings()
            .map { mapper.map(it) }
      }
}
