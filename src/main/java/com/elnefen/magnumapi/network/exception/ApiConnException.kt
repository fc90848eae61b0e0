/*
 * An ApiException subtype that passes its message (default empty) and cause (default null)
 * unchanged to ApiException.
 */
package com.elnefen.magnumapi.network.exception

class ApiConnException(
    detailMessage: String? = "",
    throwable: Throwable? = null
) : ApiException(detailMessage, throwable)
