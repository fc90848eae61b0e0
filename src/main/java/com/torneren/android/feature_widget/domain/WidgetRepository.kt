/*
 * Joins the remote source and the local store. getWidgetData only passes the remote fetch through.
 * saveWidgetData writes the data as JSON into the store, and getCachedWidgetData parses that JSON
 * back.
 */
package com.torneren.android.feature_widget.domain

import com.google.gson.Gson
import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_widget.data.WidgetDataStore
import com.torneren.android.feature_widget.data.WidgetRemoteDataSource
import timber.log.Timber

class WidgetRepository(
  private val widgetRemoteDataSource: WidgetRemoteDataSource,
  private val widgetDataStore: WidgetDataStore
) {

  /**
   * The same Gson instance both writes and reads the cache, so both sides use one JSON format.
   */
  private val customGson: Gson = AppGson.CUSTOM

  suspend fun getWidgetData(): Either<Throwable, WidgetData> {
    return widgetRemoteDataSource.getWidgetData()
  }

  // Cache widget data locally as JSON
  fun saveWidgetData(widgetData: WidgetData) {
    widgetDataStore.widgetData = customGson.toJson(widgetData)
  }

  @Suppress("TooGenericExceptionCaught")
  fun getCachedWidgetData(): Either<Throwable, WidgetData> {
    return try {
      // Any Throwable raised while reading the store or parsing, such as malformed JSON, is logged
      // and returned as Left instead of being thrown.
      Either.Right(customGson.fromJson(widgetDataStore.widgetData, WidgetData::class.java))
    } catch (e: Throwable) {
      Timber.tag(LOG_TAG)
      Timber.e(e, "Error deserializing widget json")
      Either.Left(e)
    }
  }
}
