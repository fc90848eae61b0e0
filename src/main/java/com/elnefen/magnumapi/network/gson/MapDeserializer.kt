/*
 * Builds a GeoMap from a JSON object by reading its center, zoom, style and geoJSON fields one at
 * a time. Center is parsed into a GeoPoint through AppGson.SIMPLE. Zoom falls back to 8, and style
 * and geoJSON fall back to null, when they are missing or the wrong shape. Any other exception
 * while building, such as a non-object root or a bad center, is printed and the whole result
 * becomes null.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.lang.reflect.Type

class MapDeserializer: JsonDeserializer<GeoMap?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GeoMap? {
        if (json == null) return null
        try {
            val center = getCenter(json)
            val zoom = getZoom(json)
            val style = getStyle(json)
            val geoJson = getGeoJSON(json)
            // The geoJSON object is handed on as its serialized JSON text, or as null when it was
            // absent.
            return GeoMap(zoom, center, style, geoJson?.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }

    private fun getCenter(json: JsonElement): GeoPoint {
        return AppGson.SIMPLE.fromJson(json.asJsonObject.get("center"), GeoPoint::class.java)
    }

    private fun getZoom(json: JsonElement): Int {
        return try {
            json.asJsonObject.get("zoom").asInt
        } catch (ex: Exception) {
            ex.printStackTrace()
            // A missing zoom makes get return null, so asInt throws; the handler turns that, or a
            // non-numeric zoom, into 8.
            8
        }
    }

    private fun getGeoJSON(json: JsonElement): JsonObject? {
        return try {
            json.asJsonObject.get("geoJSON").asJsonObject
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    private fun getStyle(json: JsonElement): String? {
        return try {
            json.asJsonObject.get("style").asString
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
