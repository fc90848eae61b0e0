/*
 * Supplies widget data from a remote source, returning either a Throwable or the data.
 */
package com.torneren.android.feature_widget.data

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.data.WidgetData

interface WidgetRemoteDataSource {

  suspend fun getWidgetData(): Either<Throwable, WidgetData>
}
