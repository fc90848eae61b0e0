/*
 * Has the same shape as the lightning request, but without plv and with entries holding only a
 * type code.
 */
package com.elnefen.android.hub.twcapi.data.entity

import java.io.Serializable

data class UnregisterLightningRequestBody(
    val siteCode: String,
    val deviceId: String,
    val address: String,
    val pcl: Int = 3,
    val pushSettings: List<UnregisterLightningPushSettings>
) : Serializable
