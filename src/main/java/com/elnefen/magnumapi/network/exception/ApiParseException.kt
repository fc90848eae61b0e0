/*
 * An ApiException subtype that forwards its optional message and cause straight to ApiException;
 * the message defaults to empty.
 */
package com.elnefen.magnumapi.network.exception

class ApiParseException(
    detailMessage: String? = "",
    throwable: Throwable? = null
) : ApiException(detailMessage, throwable)
