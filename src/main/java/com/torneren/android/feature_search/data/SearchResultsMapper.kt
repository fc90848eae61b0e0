/*
 * Turns a page of network search hits into domain results and formats each hit's publication
 * timestamp into separate date and time strings. The public mapToDomain copies the total and page
 * number and sends every hit through the private overload. Both formatters are created once and
 * reused for every hit. A formatting failure is logged and leaves that field empty instead of
 * failing the whole page.
 */
package com.torneren.android.feature_search.data

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.content.SearchHit
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.torneren.android.feature_search.domain.model.SearchResult
import com.torneren.android.feature_search.domain.model.SearchResultItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

class SearchResultsMapper {
    /**
     * The US locale keeps month names and the AM/PM marker in English whatever the device language
     * is, while the time zone follows the device.
     */
    private val dateFormatter = SimpleDateFormat(DATE_FORMAT, Locale.US).apply {
        timeZone = TimeZone.getDefault()
    }

    private val timeFormatter = SimpleDateFormat(TIME_FORMAT, Locale.US).apply {
        timeZone = TimeZone.getDefault()
    }

    fun mapToDomain(data: SearchHitsData): SearchResult {
        return SearchResult(
            totalResults = data.total,
            page = data.page,
            pageItems = data.hits.map { mapToDomain(it) },
        )
    }

    private fun mapToDomain(searchHit: SearchHit): SearchResultItem {
        // This stays empty if formatting throws, for example when pub_date is not a type
        // SimpleDateFormat can format.
        var date = ""
        try {
            date = dateFormatter.format(searchHit.pub_date)
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).w(e, "Error parsing date.")
        }

        var time = ""
        try {
            time = timeFormatter.format(searchHit.pub_date)
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).w(e, "Error parsing date.")
        }

        return SearchResultItem(
            type = searchHit.type,
            coid = searchHit.coid,
            date = date,
            time = time,
            title = searchHit.title,
            text = searchHit.text
        )
    }

}
