package com.elnefen.android.hub

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Appends a query parameter to this URL; returns the string unchanged if it is not a valid URL.
 */
fun String.addGETParam(newParam: String, newParamValue: String? = null): String {
    // Both strings go through HttpUrl's query encoding; a null value adds the name with no "=".
    val url = this.toHttpUrlOrNull() ?: return this
    return try {
        url.newBuilder()
            .addQueryParameter(newParam, newParamValue)
            .build()
            .toString()
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}

/**
 * With a height of 300 this appends resize=*:300, percent-encoded by the builder.
 */
fun String.adjustKubrickUrl(imageHeightPx: Int) = addGETParam("resize", "*:$imageHeightPx")
