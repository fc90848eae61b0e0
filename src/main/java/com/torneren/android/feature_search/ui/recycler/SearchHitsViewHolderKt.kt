/*
 * The separator placed between the date, time and type parts of a hit's headline.
 */
package com.torneren.android.feature_search.ui.recycler

const val SPACER = " | "
