/*
 * Loads the article view history from the repository once, when the view model is created, and
 * publishes it through a LiveData that observers read as a single whole-history state.
 */
package com.torneren.android.feature_article_details.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_article_details.domain.ArticleViewedInfo
import com.torneren.android.feature_article_details.domain.ArticlesViewedRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleHistoryDebugViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val repository: ArticlesViewedRepository
) : HTVViewModel(dispatchers) {

    /**
     * Starts with an empty history so observers get a state at once, before the repository call
     * returns.
     */
    private val mutableViewState = MutableLiveData<ViewState>(ViewState.ShowWholeHistory(emptyList()))
    val viewState: LiveData<ViewState>
        get() = mutableViewState

    init {
        refreshHistory()
    }

    private fun refreshHistory() {
        launch {
            val history = repository.getViewHistory()
            // LiveData's value setter must run on the main thread, so the repository result is
            // handed over on the ui dispatcher.
            withContext(dispatchers.ui) {
                mutableViewState.value = ViewState.ShowWholeHistory(history)
            }
        }
    }

    sealed class ViewState {
        class ShowWholeHistory(val items: List<ArticleViewedInfo>) : ViewState()
    }
}
