/*
 * Shared status header carrying a success flag, numeric code and message, all nullable.
 */
package com.elnefen.utilitymap.data.model

data class UtilityMapHead(
    val success: Boolean?,
    val code: Int?,
    val message: String?
)
