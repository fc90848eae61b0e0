/*
 * Feed screen UI flags; the defaults show the feed with no loading, error, refreshing or dialog.
 */
package com.torneren.android.app.feed

data class ViewState(
    val showFeed: Boolean = true,
    val showLoadingFeed: Boolean = false,
    val showTimeoutError: Boolean = false,
    val showGenericError: Boolean = false,
    val showRefreshing: Boolean = false,
    val dialogMessageId: Int? = null
)
