/*
 * Reports a 504 status to the callback, with a message saying the internet connection is
 * unavailable.
 */
package com.sydalor.core

import io.ktor.http.HttpStatusCode

/** Generated from [CoreRequestService.request]. */
internal suspend fun respondGatewayTimeout(onResult: (CoreResponse) -> Unit) {

  return onResult(CoreResponse(HttpStatusCode.GatewayTimeout.value, "Internet connection unavailable."))
}
