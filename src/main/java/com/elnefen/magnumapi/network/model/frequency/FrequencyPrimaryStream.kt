/*
 * Holds the primary stream's Google DAI asset id and preroll, both as nullable strings.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

data class FrequencyPrimaryStream (
    val google_dai_asset_id_apps: String?,
    val preroll: String?
) : Serializable
