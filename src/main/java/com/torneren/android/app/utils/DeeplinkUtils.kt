/*
 * Helpers that read deeplink strings and URIs: they strip the scheme, pick path segments and parse
 * a trailing numeric id. Each one falls back to an empty value or -1 instead of throwing.
 */
package com.torneren.android.app.utils

import android.net.Uri
import androidx.core.net.toUri
import timber.log.Timber

fun getPathFromDeeplink(originalUrl: String): String {
    if (originalUrl.isEmpty()) return originalUrl
    val lastSegmentIndex = originalUrl.indexOf("://")
    return if (lastSegmentIndex >= 0) originalUrl.substring(
        startIndex = lastSegmentIndex + "://".length,
    )
    else originalUrl
}

/**
 * Null input or a parse failure gives an empty Uri. Because the scheme is already stripped, the
 * first path segment of the result is the former host.
 */
fun getPathFromDeeplink(uri: Uri?): Uri {
    val ourUrl = uri ?: return "".toUri()
    return try {
        getPathFromDeeplink(originalUrl = ourUrl.toString()).toUri()
    } catch (e: Exception) {
        Timber.tag("DeeplinkUtils").e(e, "url: $ourUrl")
        "".toUri()
    }
}

fun getDeeplinkSegmentByIndex(uri: Uri?, index: Int): String =
    getPathFromDeeplink(uri).pathSegments.getOrNull(index = index).orEmpty()

fun getCoidFromUriLastPath(uri: Uri?): Int = try {
    if (uri != null &&
        uri.pathSegments != null &&
        uri.pathSegments.size > 1 &&
        !uri.lastPathSegment.isNullOrEmpty()
    ) {
        Integer.parseInt(uri.lastPathSegment!!)
    } else {
        -1
    }
} catch (e: Exception) {
    e.printStackTrace()
    -1
}
