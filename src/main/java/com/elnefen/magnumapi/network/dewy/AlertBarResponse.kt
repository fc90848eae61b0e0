/*
 * Pairs a nullable list of news alerts with a nullable reload integer.
 */
package com.elnefen.magnumapi.network.dewy

data class AlertBarResponse(
    val alerts: List<NewsAlertResponse>?,
    val reload: Int?
)
