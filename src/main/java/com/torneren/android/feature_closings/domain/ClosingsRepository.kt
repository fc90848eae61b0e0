package com.torneren.android.feature_closings.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.data.ClosingsData

/**
 * Failures come back as the left side of Either instead of being thrown.
 */
interface ClosingsRepository {
  /**
   * Fetch the [ClosingsData] holding the list of closings
   */
  suspend fun getClosings(): Either<Throwable, ClosingsData>
}
