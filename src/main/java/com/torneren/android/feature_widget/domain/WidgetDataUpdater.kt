/*
 * Fetches fresh widget data and saves it to the local cache only when the fetch succeeds. It
 * returns the Either from onSuccess, so callers still see fetch failures.
 */
package com.torneren.android.feature_widget.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.model.data.WidgetData

class WidgetDataUpdater(private val widgetRepository: WidgetRepository) {

  suspend fun execute(): Either<Throwable, WidgetData> {
    return widgetRepository.getWidgetData()
      .onSuccess { newWidgetData ->
        widgetRepository.saveWidgetData(newWidgetData)
      }
  }
}
