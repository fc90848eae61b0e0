/*
 * Fetches CCPA consent data: the Retrofit call runs inside safeApiCall, and the resulting Either
 * is mapped to the response body's data field, with errors kept as Throwable.
 */
package com.torneren.android.app.ccpa.data.remote

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.data.network.safeApiCall

class CCPARemoteDataSource(
    private val ccpaApi: CCPACloudFunctionApi
) {

    suspend fun getCcpaData(consentStatusFunctionUrl: String?, brazeDeviceId: String?): Either<Throwable, CCPACloudFunctionData> {
        return safeApiCall {
            ccpaApi.getCcpaData(
                consentStatusFunctionUrl, brazeDeviceId
            )
        }.map { it.data }
    }
}
