/*
 * Turns a feed response into FeedData. A feed with no type is logged and rejected with
 * ApiParseException. Otherwise its units go through FeedListMapper with this mapper's weather
 * data, and story units lacking a media or story type are then removed.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.FeedDataResponse
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit

class FeedDataMapper(
    private val simpleWeather: SimpleWeather? = null,
    private val fullWeather: FullWeather.BodyResponse? = null
) : BaseMapper<FeedDataResponse, FeedData> {

    override fun map(source: FeedDataResponse): FeedData {
        // This check runs before any unit mapping, so an untyped feed fails at once without
        // touching its units.
        if (source.type == null) {
            val msg = "null feed type. $source"
            println("$LOG_TAG E: $msg")
            throw ApiParseException("feed type not specified")
        }
        // The two removal filters act only on the top-level mapped list, so children inside a
        // SectionUnit are not filtered here.
        val units = FeedListMapper(simpleWeather, fullWeather).map(source.units)
            .filterNot { it is StoryUnit && it.media?.type == null }
            .filterNot { it is TopStoryUnit && it.story?.type == null }

        return FeedData(
            type = source.type,
            title = source.title ?: "",
            page = source.page ?: 1,
            meta = source.meta,
            units = units
        )
    }
}
