package com.torneren.android.app.ads_analytics

import java.io.Serializable

/**
 * A class to hold info from meta about which kind of ad to display
 * @property publisherId String
 * @property profileId Int
 * @property adUnitId String
 */
data class OpenWrapInfo(val publisherId: String, val profileId: Int, val adUnitId: String): Serializable
