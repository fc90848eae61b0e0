package com.torneren.android.app.ads_analytics

/**
 * The fields of one analytics event: category, action, label and value as Google Analytics takes
 * them; videoUUID and videoTitle are sent as custom dimensions when present.
 */
data class AnalyticsInfo(
    val category: String?,
    val action: String?,
    val label: String?,
    val value: Long,
    val videoUUID: String? = null,
    val videoTitle: String? = null
)
