/*
 * Row limits that bound the size of the article history table.
 */
@file:JvmName("ArticleHistoryDBDataSourceKt")

package com.torneren.android.feature_article_details.data.history

internal const val ITEM_COUNT_AFTER_DB_CLEANUP = 100
internal const val ITEM_COUNT_TO_TRIGGER_DB_CLEANUP = 140
