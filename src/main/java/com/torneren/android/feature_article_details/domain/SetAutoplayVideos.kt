package com.torneren.android.feature_article_details.domain

import com.torneren.android.app.ads_analytics.BrazeAnalytics

/**
 * Enable/Disable autoplay videos setting.
 *
 */
class SetAutoplayVideos(
    private val articleDetailsSettings: ArticleDetailSettings,
    private val brazeAnalytics: BrazeAnalytics
) {
    fun execute(enabled: Boolean) {
        articleDetailsSettings.isAutoplayVideoEnabled = enabled
        brazeAnalytics.setEnabledAutoplayVideos(enabled)

        // make sure we no longer show the autoplay videos modal
        articleDetailsSettings.shouldDisplayAutoplayVideosModal = false
    }
}
