/*
 * Exposes a nullable advertising id, a tracking-limit flag and a Context-based site string.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context

interface IAdService {
    val adId: String?
    val isLimitAdTrackingEnabled: Boolean

    fun getArgSite(context: Context): String
}
