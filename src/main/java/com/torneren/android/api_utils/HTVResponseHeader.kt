/*
 * Holds the success flag, numeric code and optional error text that Gson maps from JSON.
 */
package com.torneren.android.api_utils

import com.google.gson.annotations.SerializedName

data class HTVResponseHeader(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("err")
    val err: String? = null
)
