/*
 * An ApiException subtype with the same two constructor arguments as its siblings, an empty
 * message and a null cause by default.
 */
package com.elnefen.magnumapi.network.exception

class ApiTimeoutException(
    detailMessage: String? = "",
    throwable: Throwable? = null
) : ApiException(detailMessage, throwable)
