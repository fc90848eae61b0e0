/*
 * Reports a 400 status with no body to the given callback.
 */
package com.sydalor.core

import io.ktor.http.HttpStatusCode

/** Generated from [CoreRequestService.request]. */
internal suspend fun respondBadRequest(onResult: (CoreResponse) -> Unit) {
  onResult(CoreResponse(HttpStatusCode.BadRequest.value, null))
  return Unit
}
