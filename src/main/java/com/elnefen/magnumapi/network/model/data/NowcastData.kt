/*
 * Holds one nowcast entry parsed from JSON; SerializedName maps the listed snake_case keys, and
 * other keys match property names by default.
 */
package com.elnefen.magnumapi.network.model.data

import com.google.gson.annotations.SerializedName
import com.elnefen.magnumapi.network.model.type.NowcastMode
import java.io.Serializable
import java.util.Date

/**
 * Every parameter has a default, so a no-argument constructor exists and keys missing from the
 * payload stay null, or zero for coid; Serializable permits Java serialization.
 */
data class NowcastData(
    var mode: NowcastMode? = null,
    var title: String? = null,
    var headline: String? = null,
    var coid: Int = 0,
    var stream: String? = null,
    var preview: String? = null,
    var start: Date? = null,
    var metadata: Meta? = null,
    @SerializedName("google_dai_rdp_cust_params")
    var googleDaiRdpCustParams: String? = null,
    @SerializedName("ott_mode")
    var ottMode: NowcastMode? = null,
    @SerializedName("ott_stream")
    var ottStream: String? = null,
    @SerializedName("program_title")
    var programTitle: String? = null,
    @SerializedName("ott_stream_title")
    var ottStreamTitle: String? = null,
    @SerializedName("ott_stream_guid")
    var ottStreamGuid: String? = null,
    var google_dai_asset_id_apps: String? = null,
    var caid: String? = null
) : Serializable
