package com.elnefen.magnumapi.network.exception

/**
 * Base type of the errors a call to the API ends with; message defaults to "", cause to null.
 */
open class ApiException(
    detailMessage: String? = "",
    throwable: Throwable? = null
) : Exception(detailMessage, throwable) {

    /**
     * Wraps another error; the message is the cause's, as Exception(Throwable) gives it.
     */
    constructor(throwable: Throwable) : this(throwable.toString(), throwable)
}
