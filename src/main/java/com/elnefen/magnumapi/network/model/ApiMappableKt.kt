/*
 * Fills String fields of ApiMappable objects that are marked with the Mappable annotation, using
 * values from JSON API responses. map() collects each class's Mappable field names and caches
 * them. It then walks those fields to gather the distinct api names from "api:key" strings and
 * queries those apis concurrently for the active zip code. Finally it writes each response's
 * "data.<key>" primitive back into the fields and calls postMap(). Nested ApiMappable values,
 * arrays and lists are handled recursively, and they reuse the top-level responses rather than
 * querying again.
 */
package com.elnefen.magnumapi.network.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.elnefen.android.hub.LOG_TAG
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Field

/**
 * Keyed by runtime class and filled lazily by getApiMappableFields; entries are never removed.
 */
private val mappableFieldsCache = mutableMapOf<Class<out ApiMappable>, Array<String>>()

/**
 * Computes the names through getMappableFields only on the first call for a class; later calls
 * return the cached array.
 */
private fun ApiMappable.getApiMappableFields(): Array<String> {
    val clazz = this::class.java
    val mappableFields = mappableFieldsCache[clazz]

    return if (mappableFields != null) {
        mappableFields
    } else {
        val newMappableFields =
            this.getMappableFields().toTypedArray()
        mappableFieldsCache[clazz] = newMappableFields

        return newMappableFields
    }
}

/**
 * Walks from the runtime class up through every superclass and keeps the names of declared fields
 * carrying Mappable, with subclass fields listed first.
 */
private fun ApiMappable.getMappableFields(): List<String> {
    val classes = mutableListOf<Class<*>>()

    var current: Class<*>? = this::class.java
    while (current != null) {
        classes.add(current)
        current = current.superclass
    }

    val fields = classes.flatMap { it.declaredFields.toList() }
    val mappableFields = fields.filter { it.isAnnotationPresent(Mappable::class.java) }
    return mappableFields.map { it.name }
}

/**
 * Searches the same class chain, subclass first, for the first declared field with this name, and
 * makes it accessible; returns null if none matches.
 */
private fun ApiMappable.getFieldRecursively(fieldName: String): Field? {
    val classes = mutableListOf<Class<*>>()

    var current: Class<*>? = this::class.java
    while (current != null) {
        classes.add(current)
        current = current.superclass
    }

    val fields = classes.flatMap { it.declaredFields.toList() }
    return fields.firstOrNull { it.name == fieldName }?.apply { isAccessible = true }
}

/**
 * Resolves a dot path from this object: a segment reads a field on an ApiMappable or is parsed as
 * an index into a List or Array, so "items.0.title" reads items, then element 0, then its title.
 * Any other intermediate type, or any exception such as a non-numeric or out-of-range index, gives
 * null. When data is given and the final value is a String, data is also written by reflection.
 */
private fun ApiMappable.value(keyPath: String, data: String? = null): Any? {
    val keys = keyPath.split(".")
    var value: Any? = this
    var parent: Any? = null
    var key = ""

    try {
        for (newKey in keys) {
            // The last segment stays in key after the loop so that the write below can find the
            // field.
            key = newKey
            when (value) {
                is ApiMappable -> {
                    parent = value
                    value = value.getFieldRecursively(key)?.get(value)
                }
                is List<*> -> {
                    parent = value
                    value = value[key.toInt()]
                }
                is Array<*> -> {
                    parent = value
                    value = value[key.toInt()]
                }
                else -> return null
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }

    if (parent != null && data != null) {
        if (value is String) {
            val field = getFieldRecursively(key)
            field?.set(parent, data) ?: Exception("Tried to set field with reflection, but field wasn't found.").printStackTrace()
        }
    }

    return value
}

/**
 * Returns the final element as a string only if it is a JsonPrimitive.
 */
private fun JsonObject.value(keyPath: String): String? {
    val keys = keyPath.split(".")
    var jsonObject: JsonElement? = this

    for (key in keys) { // data.geo.coordinates
        when(jsonObject) {
            is JsonObject -> {
                jsonObject = jsonObject.get(key)
                continue
            }
            is JsonArray -> {
                val index = getIndexOnArray(jsonObject, key)

                if (index >= 0 && index <= jsonObject.count() - 1) {
                    jsonObject = jsonObject[index]
                    continue
                }
            }
        }

        // Reached for a non-container element or an invalid index; the null then falls through
        // every later step, so the result is null.
        jsonObject = null
    }

    return (jsonObject as? JsonPrimitive)?.asString
}

/**
 * Gets index from simple arrays, or object arrays with object keys.
 */
private fun getIndexOnArray(jsonObject: JsonArray, key: String): Int {
    // A numeric key is returned as is, even if out of range; the caller checks the bounds.
    key.toIntOrNull()?.let { return it }

    // Otherwise the regex result splits into an object key and a value, and the index of the first
    // object whose member under that key equals the value is returned, else -1.
    ApiMappableKeyValueRegex
        .executeRegex(key)
        ?.let { (_, objectKey, objectValue) ->
            jsonObject
                .forEachIndexed { index, obj ->
                    if (obj is JsonObject) {
                        val actualValue = obj.get(objectKey)?.asString

                        if (actualValue == objectValue) {
                            return index
                        }
                    }
                }

            return -1
        }

    return -1
}

/**
 * Blocks the calling thread until the queries and writes finish.
 */
fun ApiMappable.map() = replaceApiAttributes(this.getApiMappableFields())

private suspend fun queryApi(
    api: String,
    zipcode: String
) =
    when {
        // Only these two api names send a request; any other name yields null.
        api == "\$dewy-simple" -> ApiMappable.weatherDataGetter.simpleRaw(zipcode)
        api == "\$dewy-full" -> ApiMappable.weatherDataGetter.fullRaw(zipcode)

        else -> null
    }

/**
 * A string without exactly one colon gives two empty strings.
 */
private fun splitApiAttribute(attribute: String): Pair<String, String> {
    val split = attribute.split(":")

    return if (split.count() == 2) {
        Pair(split[0], split[1])
    } else {
        Pair("", "")
    }
}

// Cycle through to get all apis, and then fetch in the same coroutine
private fun ApiMappable.getApis(attributes: Array<String>, path: String = ""): Array<String> {
    // Strings contribute their api part, and nested objects recurse with the extended path. Array
    // and list elements recurse from their own root.
    var apis = arrayOf<String>()

    attributes.forEach { attribute ->
        val key = if (path.isEmpty()) {
            attribute
        } else {
            "$path.$attribute"
        }

        when (val value = value(key)) {
            is String -> splitApiAttribute(value).first.let {
                if (!apis.contains(it)) {
                    apis += it
                }
            }

            is ApiMappable -> {
                apis += getApis(value.getApiMappableFields(), key)
            }

            is Array<*> -> {
                apis += value
                    .filterIsInstance<ApiMappable>()
                    .flatMap {
                        it.getApis(it.getApiMappableFields()).toList()
                    }
            }

            is List<*> -> {
                apis += value
                    .filterIsInstance<ApiMappable>()
                    .flatMap {
                        it.getApis(it.getApiMappableFields()).toList()
                    }
            }

            else -> println("$LOG_TAG W: Couldn't find the api type for $key")
        }
    }

    // Nested results are appended without the contains check, so duplicates are removed here.
    return apis.distinct().toTypedArray()
}

private suspend fun ApiMappable.queryApis(apis: Array<String>): Map<String, JsonObject?> {
    return coroutineScope {
        // Every request uses the same zip code.
        val zipcode = ApiMappable.activeZipProvider()

        val apiCalls =
            apis.map { it to async { queryApi(it, zipcode) } }

        // Waits for all requests and maps each api name to its response, or null.
        apiCalls.associate { it.first to it.second.await() }
    }
}

private fun ApiMappable.setApiAttribute(
    attribute: String,
    responses: Map<String, JsonObject?>
) {
    when (val value = value(attribute)) {
        is String -> {
            val (api, apiKey) = splitApiAttribute(value)

            if (responses.containsKey(api)) {
                // The key is read under the response's "data" member, so "x:temp" reads data.temp
                // from api x's response. A missing value writes an empty string.
                value(attribute, responses[api]?.value("data.$apiKey").orEmpty())
            }
        }

        is ApiMappable -> {
            value.replaceApiAttributes(value.getApiMappableFields(), apiResponses = responses)
        }

        is Array<*> -> {
            value.filterIsInstance<ApiMappable>().forEach {
                it.replaceApiAttributes(it.getApiMappableFields(), apiResponses = responses)
            }
        }

        is List<*> -> {
            value.filterIsInstance<ApiMappable>().forEach {
                it.replaceApiAttributes(it.getApiMappableFields(), apiResponses = responses)
            }
        }
    }
}

private fun ApiMappable.replaceApiAttributes(
    attributes: Array<String>,
    apiResponses: Map<String, JsonObject?>? = null
) = runBlocking {
    // When no responses are passed in, the needed apis are gathered and queried first.
    val fetchedApis = apiResponses ?: run {
        val apis = getApis(attributes)
        queryApis(apis)
    }

    attributes.forEach { attribute -> setApiAttribute(attribute, fetchedApis) }

    // Runs only after all of this object's attributes, including nested ones, are written.
    postMap()
}
