/*
 * Builds the shared Gson instances used by the deserializers in this package. SIMPLE registers
 * only the map deserializer. CUSTOM, and any Gson from withDateFormat, also get the
 * post-processing factory, the Content and FeedUnit deserializers and a UTC date adapter.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import java.util.Date

object AppGson {
    @JvmField
    val SIMPLE = GsonBuilder().apply {
        registerTypeAdapter(GeoMap::class.java, MapDeserializer())
    }.create()

    @JvmField
    val CUSTOM = withDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    @JvmStatic
    @JvmOverloads
    fun withDateFormat(dateFormat: String, fallbackDateFormat: String? = null): Gson {
        return getAppGsonBuilder().apply {
            registerTypeAdapter(Date::class.java, HTVDateTypeAdapter(dateFormat, fallbackDateFormat))
        }.create()
    }

    private fun getAppGsonBuilder(): GsonBuilder {
        return GsonBuilder().apply {
            registerTypeAdapterFactory(GsonPostProcessingEnabler())
            registerTypeAdapter(Content::class.java, ContentDeserializer())
            registerTypeAdapter(FeedUnit::class.java, FeedDeserializer())
            registerTypeAdapter(GeoMap::class.java, MapDeserializer())
        }
    }
}
