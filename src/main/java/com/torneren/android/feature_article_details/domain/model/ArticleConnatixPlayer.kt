/*
 * Holds the ad category, URL and optional app configuration for an embedded player block.
 */
package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.config.AppConfig

data class ArticleConnatixPlayer(
    val adCategory: String,
    val url: String,
    val appConfig: AppConfig?,
) : ArticleContent
