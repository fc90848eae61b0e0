/*
 * These are the SimpleDateFormat patterns for a full month name with a two-digit day and a
 * four-digit year, and for 12-hour time with AM/PM.
 */
@file:JvmName("SearchResultsMapperKt")

package com.torneren.android.feature_search.data

const val DATE_FORMAT = "MMMM dd, yyyy"
const val TIME_FORMAT = "h:mm aa"
