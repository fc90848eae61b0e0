/*
 * Flattens a JSONObject into a map from each key to its value's toString.
 */
@file:JvmName("JsonUtilsKt")

package com.torneren.android.app.utils

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.toStringMap() : Map<String, String> =
    keys().asSequence().associateWith {
        get(it).toString()
    }
