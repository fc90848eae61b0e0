package com.torneren.android.feature_article_details.ui

/**
 * Delay in milliseconds, 400L, before the auto-play job is triggered.
 */
private const val TRIGGER_AUTO_PLAY_JOB_DELAY_VALUE = 400L
/**
 * Bundle key under which the list layout state is saved.
 */
private const val BUNDLE_RECYCLER_LAYOUT = "BUNDLE_RECYCLER_LAYOUT"
