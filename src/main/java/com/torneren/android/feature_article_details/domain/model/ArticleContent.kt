package com.torneren.android.feature_article_details.domain.model

/**
 * Marker for every block of an article detail list (headers, paragraphs, images, ads, ...), so
 * they can be kept in one list and told apart by type.
 */
interface ArticleContent
