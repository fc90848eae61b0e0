package com.elnefen.magnumapi.network

/**
 * A successful network call and the data it returned.
 */
data class Success<out T>(val data: T) : ApiResult<T>()
