/*
 * Runs a GET request and hands its outcome to a callback launched on the main scope. If
 * connectivity reports offline, the callback gets a gateway-timeout response. On success it gets
 * the response and, for text bodies only, the body text. Any thrown error gives a bad-request
 * response. Parse and request failures are each reported unless an equal error was already
 * recorded.
 */
package com.sydalor.core

import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun performRequest(url: String, headers: Map<String, String>?, onResult: (CoreResponse?) -> Unit) {
    try {
        // Waits only for the connectivity flow's first value, so an offline state returns before
        // the client is touched.
        val isNetworkAvailable = ConnectivityStatus.isConnected.first()
        if (!isNetworkAvailable) {
            MainScope().launch {
                respondGatewayTimeout(onResult)
            }
            return
        }
        val client = CoreRequestService.httpClient.value
        val request = HttpRequestBuilder()
        request.url(url)
        // Each entry of headers is sent as a query parameter, not as an HTTP header.
        headers?.forEach { (key, value) ->
            request.parameter(key, value)
        }
        // The User-Agent header carries the session id from the delegate.
        request.header(HttpHeaders.UserAgent, CoreSessionManager.delegate?.getSessionId())
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        // A missing Content-Type becomes empty, which matches neither pattern, so text stays null.
        val contentType = response.headers[HttpHeaders.ContentType] ?: ""
        // Only text-like bodies are read
        val text = if ("(text|javascript)".toRegex().containsMatchIn(contentType)) {
            try {
                response.bodyAsText()
            } catch (e: Throwable) {
                val compositeError = CoreCompositeError(e, "Failed to parse response", url)
                // Reports only when no equal error is already recorded.
                if (!CoreErrorReporting.reportedErrors.contains(compositeError)) {
                    CoreErrorReporting.report(compositeError)
                }
                null
            }
        } else {
            null
        }
        MainScope().launch {
            respondWithResponse(onResult, response, text)
        }
    } catch (e: Throwable) {
        // Every failure marks the session as errored, including the network failures that are not
        // reported below.
        CoreSessionManager.setSessionError(true)
        // Timeout, unknown-host and connect failures are not reported, but they still get a
        // bad-request response.
        if (e !is HttpRequestTimeoutException && e !is UnknownHostException && e !is ConnectException) {
            val compositeError = CoreCompositeError(e, "Failed to make request", url)
            if (!CoreErrorReporting.reportedErrors.contains(compositeError)) {
                CoreErrorReporting.report(compositeError)
            }
        }
        MainScope().launch {
            respondBadRequest(onResult)
        }
    }
}
