/*
 * Holds the listicle ad spacing used by ChildContentExtractor.
 */
@file:JvmName("ChildContentExtractorKt")

package com.torneren.android.feature_article_details.data

internal const val LISTICLE_CHILD_ITEMS_BETWEEN_ADS = 3
