/*
 * Forwards the response's numeric status code and the given body text, which may be null, to the
 * callback.
 */
package com.sydalor.core

import io.ktor.client.statement.HttpResponse

/** Generated from [CoreRequestService.request]. */
internal suspend fun respondWithResponse(onResult: (CoreResponse) -> Unit, response: HttpResponse, responseText: String?) {
  onResult(CoreResponse(response.status.value, responseText))
  return Unit
}
