/*
 * Mutable boolean settings for article details, including autoplay video preferences.
 */
package com.torneren.android.feature_article_details.domain

interface ArticleDetailSettings {
    var shouldDisplayAutoplayVideosModal: Boolean
    var userViewedAStory: Boolean
    var isAutoplayVideoEnabled : Boolean
}
