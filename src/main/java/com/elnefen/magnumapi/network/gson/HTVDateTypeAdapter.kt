/*
 * Converts java.util.Date to and from JSON strings using a primary SimpleDateFormat and an
 * optional fallback, both fixed to UTC and Locale.US. Each direction tries the primary first and
 * the fallback only when the primary fails. If both fail, it prints a diagnostic stack trace and
 * returns null instead of throwing.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.elnefen.android.hub.LOG_TAG
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class HTVDateTypeAdapter @JvmOverloads constructor(
    dateFormatStr: String,
    fallbackDateFormatStr: String? = null
) : JsonSerializer<Date>, JsonDeserializer<Date> {

    private val dateFormat: DateFormat
    private val fallbackDateFormat: DateFormat?
    private val timeZoneId = "UTC"

    /**
     * This block must stay below timeZoneId, because Kotlin runs property initializers and init
     * blocks in textual order; placed above it, timeZoneId would still be unset here.
     */
    init {
        dateFormat =  SimpleDateFormat(dateFormatStr, Locale.US).apply {
            timeZone = TimeZone.getTimeZone(timeZoneId)
        }
        fallbackDateFormat = fallbackDateFormatStr?.let {
            SimpleDateFormat(it, Locale.US).apply {
                timeZone = TimeZone.getTimeZone(timeZoneId)
            }
        }
    }

    private fun tryDeserialize(df: DateFormat?, json: JsonElement): Date? {
        return try {
            // SimpleDateFormat is not thread-safe, so each call locks the shared instance.
            // parse(String) need not consume the whole text, so a value with extra characters
            // after the seconds field still matches the primary pattern and the tail is ignored.
            // asString on a non-primitive element throws and is caught like a parse error.
            df?.let { synchronized(it) { it.parse(json.asString) } }
        } catch (ex: Exception) {
            null
        }
    }

    private fun trySerialize(df: DateFormat?, date: Date): JsonElement? {
        return try {
            df?.let {
                JsonPrimitive(synchronized(it) { it.format(date) })
            }
        } catch (ex: Exception) {
            null
        }
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        val result = trySerialize(dateFormat, src) ?: trySerialize(fallbackDateFormat, src)
        if (result == null) {
            println("$LOG_TAG I: Date: $src")
            val ex = Exception("Could not serialize date")
            println("$LOG_TAG E: serialize error")
            ex.printStackTrace()
        }
        return result
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        val result = tryDeserialize(dateFormat, json) ?: tryDeserialize(fallbackDateFormat, json)
        if (result == null) {
            println("$LOG_TAG I: json: $json")
            val ex = Exception("Failed to deserialize null Date.")
            println("$LOG_TAG E: deserialize error")
            ex.printStackTrace()
        }
        return result
    }
}
