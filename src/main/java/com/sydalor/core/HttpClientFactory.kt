/*
 * Builds a fresh Ktor client each time it is invoked, with JSON content negotiation, cookies kept
 * in the session manager's storage, a request timeout and a JSON content type on every request.
 */
package com.sydalor.core

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/** Creates a configured HTTP client. */
internal val HttpClientFactory: () -> HttpClient = {
  HttpClient {
    // Response keys the model lacks are ignored, and properties left at their defaults are still
    // encoded.
    install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; encodeDefaults = true }) }
    install(HttpCookies) { storage = CoreSessionManager.cookieStorage }
    install(HttpTimeout) {
      requestTimeoutMillis = 3000L
    }
    defaultRequest { contentType(ContentType.Application.Json) }
  }
}
