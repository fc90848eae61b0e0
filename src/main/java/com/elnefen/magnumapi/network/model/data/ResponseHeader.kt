/*
 * Holds a response's success flag, code and optional error text.
 */
package com.elnefen.magnumapi.network.model.data

@Deprecated(message = "Use HTVResponseHeader from the api-utils module.")
data class ResponseHeader(
    val success: Boolean = false,
    val code: Int = 0,
    val err: String? = null
)
