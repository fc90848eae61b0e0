/*
 * Fetches the response header from the service's remote data source as an ApiResult.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ResponseData

internal suspend fun ApiServiceImpl.headerApiCall(): ApiResult<ResponseData> = remoteDataSource.getHeader()
