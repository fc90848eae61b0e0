/*
 * An ApiException subtype whose nullable message and cause go unchanged to ApiException,
 * defaulting to empty and null.
 */
package com.elnefen.magnumapi.network.exception

class DewyApiException(
    detailMessage: String? = "",
    throwable: Throwable? = null
) : ApiException(detailMessage, throwable)
