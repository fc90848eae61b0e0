/*
 * A separate ApiException subtype that callers can catch on its own; the message defaults to empty
 * and the cause to null.
 */
package com.elnefen.magnumapi.network.exception

class ApiNotFoundException(
    detailMessage: String? = "",
    throwable: Throwable? = null
) : ApiException(detailMessage, throwable)
