package com.torneren.android.app.ccpa.data.remote

import com.elnefen.magnumapi.network.HTVServerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit services used to get data from the API.
 */
interface CCPACloudFunctionApi {

    /**
     * The full endpoint comes from the url argument, so one interface serves any configured
     * function address.
     */
    @GET
    suspend fun getCcpaData(
        @Url url: String?,
        @Query("coreappand") brazeDeviceId: String?
    ): Response<HTVServerResponse<CCPACloudFunctionData>>
}
