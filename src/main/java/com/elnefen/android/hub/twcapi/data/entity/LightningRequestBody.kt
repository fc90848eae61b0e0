/*
 * Wraps lightning push entries with site, device and address; pcl and plv default to 3 and 4.
 */
package com.elnefen.android.hub.twcapi.data.entity

import java.io.Serializable

data class LightningRequestBody(
    val siteCode: String,
    val deviceId: String,
    val address: String,
    val pcl: Int = 3,
    val plv: Int = 4,
    val pushSettings: List<LightningPushSettings>
) : Serializable
