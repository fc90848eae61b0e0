/*
 * Holds the feed screen's observable state and publishes each change by launching on the supplied
 * scope, whose dispatcher decides where the LiveData writes run. Each show method copies the
 * current ViewState and overrides only the flags it owns, so untouched fields such as
 * dialogMessageId carry over. One-shot events for alerts and location-setting errors go through
 * SingleLiveEvent instead of ViewState.
 */
package com.torneren.android.app.feed

import androidx.lifecycle.MutableLiveData

import com.torneren.android.app.utils.SingleLiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedViewStateHelper(private val coroutineScope: CoroutineScope) : CoroutineScope by coroutineScope {

    /**
     * The not-null assertion relies on viewState being created with a default ViewState and never
     * set to null.
     */
    private fun currentViewState() = viewState.value!!

    /**
     * Unlike the other state changes, this leaves showFeed and showRefreshing as they were.
     */
    fun showLoadingFeed() = launch {
        viewState.value = currentViewState().copy(
            showLoadingFeed = true,
            showTimeoutError = false,
            showGenericError = false
        )
    }

    fun showNormalFeedState() = launch {
        viewState.value = currentViewState().copy(
            showFeed = true,
            showLoadingFeed = false,
            showTimeoutError = false,
            showGenericError = false,
            showRefreshing = false
        )
    }

    fun showGenericErrorUI() = launch {
        viewState.value = currentViewState().copy(
            showFeed = false,
            showLoadingFeed = false,
            showTimeoutError = false,
            showGenericError = true,
            showRefreshing = false
        )
    }

    fun showTimeoutErrorUI() = launch {
        viewState.value = currentViewState().copy(
            showFeed = false,
            showLoadingFeed = false,
            showTimeoutError = true,
            showGenericError = false,
            showRefreshing = false
        )
    }

    val viewState = MutableLiveData(ViewState())

    val alertMessageId = SingleLiveEvent<Int>()
    fun showAlert(msgResId: Int) = launch {
        alertMessageId.value = msgResId
    }

    val exceptionToSolve = SingleLiveEvent<Throwable>()
    fun trySolvingIncorrectLocationSetting(error: Throwable) = launch {
        exceptionToSolve.value = error
    }

    fun showDialog(msgResId: Int) = launch {
        viewState.value = currentViewState().copy(dialogMessageId = msgResId)
    }

    fun hideDialog() = launch {
        viewState.value = currentViewState().copy(dialogMessageId = null)
    }

}
