/*
 * Maps an ApiResult to a hub Either, where Failure becomes Left with the same error and Success
 * becomes Right with its data; convertToApiResult goes the other way.
 */
package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success

fun <T: Any> ApiResult<T>.convertToHubResult(): Either<Throwable, T> {
    return when (this) {
        is Failure -> Either.Left(this.error)
        is Success -> Either.Right(this.data)
    }
}
