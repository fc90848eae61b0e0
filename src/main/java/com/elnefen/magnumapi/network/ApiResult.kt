package com.elnefen.magnumapi.network

/**
 * The result of a network call
 */
sealed class ApiResult<out T>
