/*
 * Wraps a decoded server reply as a status header plus a typed data payload.
 */
package com.torneren.android.api_utils

import com.google.gson.annotations.SerializedName

data class HTVServerResponse<T: Any>(

    @SerializedName("head")
    val head: HTVResponseHeader,

    @SerializedName("data")
    val data: T

) {

}
