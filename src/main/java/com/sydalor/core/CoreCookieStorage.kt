/*
 * Bridges the Ktor client cookie store to Android's shared WebView CookieManager, so HTTP requests
 * and web views read and write the same cookies. get fetches the cookie string for a URL and
 * hashes it. If the hash matches the last one seen for that host, get reuses the parsed list;
 * otherwise it splits and parses the string and caches the result per host. addCookie writes
 * through to CookieManager only, and clear drops one host's cache entry before removing all
 * cookies.
 */
package com.sydalor.core

import android.webkit.CookieManager
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.http.Cookie
import io.ktor.http.CookieEncoding
import io.ktor.http.Url
import io.ktor.http.parseServerSetCookieHeader
import io.ktor.http.renderSetCookieHeader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CoreCookieStorage : CookiesStorage {
    private val cookieManager = CookieManager.getInstance()
    /**
     * Per-host hash of the last cookie string read; get compares it with the current string to
     * decide whether cookieCache is stale.
     */
    private val cookieHashes = mutableMapOf<String, Int>()
    /**
     * Parsed cookies per host, always written together with cookieHashes so the two stay in step.
     */
    private val cookieCache = mutableMapOf<String, List<Cookie>>()

    override fun close() {
    }

    override suspend fun get(requestUrl: Url): List<Cookie> {
        val hostname = requestUrl.host
        // A null result, meaning nothing is stored for the URL, yields an empty list without
        // touching either cache.
        val cookies = cookieManager.getCookie(requestUrl.toString()) ?: return emptyList()
        val hashCode = cookies.hashCode()
        val cachedCookieHash = cookieHashes[hostname]

        // The cookie string for this host is unchanged, so the parsed list can be reused
        if (cachedCookieHash != null && hashCode == cachedCookieHash) {
            return cookieCache[hostname] ?: emptyList()
        }

        // CookieManager joins pairs with "; ", so "a=1; b=2" becomes "a=1" and "b=2", each parsed
        // as if it were a Set-Cookie header.
        val parsedCookies = cookies.split("; ").map { raw ->
            var cookie = parseServerSetCookieHeader(raw)

            // Raw values with characters that are not allowed unencoded get URI encoding instead
            if (cookie.encoding == CookieEncoding.RAW) {
                // For example, a value "x y" contains a space, so the cookie is switched to URI
                // encoding.
                val controls = cookie.value.any { c -> c.isWhitespace() ||
                    c.code < 0x20 ||
                    c in setOf(';', ',', '"')
                }

                if (controls) {
                    cookie = cookie.copy(encoding = CookieEncoding.URI_ENCODING)
                }
            }

            cookie
        }

        cookieHashes[hostname] = hashCode
        cookieCache[hostname] = parsedCookies
        return parsedCookies
    }

    override suspend fun addCookie(requestUrl: Url, cookie: Cookie) {
        // The cache is left alone here, because the next get sees a changed string and therefore a
        // new hash, and reparses.
        cookieManager.setCookie(
            requestUrl.toString(),
            renderSetCookieHeader(cookie)
        )
    }

    internal suspend fun clear() {
        // Dropping this host's entry stops get from returning cookies from before the removal.
        val hostname = Url("https://ads.example").host
        cookieCache.remove(hostname)
        cookieHashes.remove(hostname)

        // removeAllCookies is asynchronous and runs on the main dispatcher; the caller stays
        // suspended until its callback logs the result and resumes it.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                cookieManager.removeAllCookies {
                    Log.log("Reset cookies: $it")
                    continuation.resume(Unit)
                }
            }
        }
    }
}
