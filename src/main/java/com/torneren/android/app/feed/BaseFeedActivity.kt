package com.torneren.android.app.feed

private const val NEWS_TEAM_FEED_TYPE = "news-team"

private const val WEATHER_FEED_TYPE = "weather"

/**
 * Request code for resolving location settings; results carrying any other code belong to other
 * requests.
 */
private const val SOLVE_LOCATION_SETTINGS_CODE = 8
