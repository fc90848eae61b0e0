/*
 * Wraps an ApiException as ApiResult's failure case, typed Nothing.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.exception.ApiException

data class Failure(val error: ApiException) : ApiResult<Nothing>()
