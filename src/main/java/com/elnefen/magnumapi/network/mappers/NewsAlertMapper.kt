/*
 * Copies a news alert response into a NewsAlert, turning a missing title or text into an empty
 * string, a missing coid or count into 0 and a missing type into unknown. The dest is passed
 * through and may stay null.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.dewy.NewsAlertResponse
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.type.ContentType

internal class NewsAlertMapper :
    BaseMapper<NewsAlertResponse, NewsAlert> {
    override fun map(source: NewsAlertResponse)
    : NewsAlert {

        return NewsAlert(
            title = source.title ?: "",
            dest = source.dest,
            coid = source.coid ?: 0,
            count = source.count ?: 0,
            text = source.text ?: "",
            type = source.type ?: ContentType.unknown
        )
    }
}
