/*
 * Drives an article detail screen that loads one article and then appends further articles as the
 * reader reaches the end. The first id comes from initialize, and each fetched article's header
 * and paragraphs are appended to one shared list, which is republished as the view state along
 * with a one-shot event for each batch. Headers reported as visible set the appbar title, start
 * view tracking and choose what the share button shares. The list of requested ids links fetching
 * to scrolling, because only the header of the most recently requested id triggers the next load.
 */
package com.torneren.android.feature_article_details.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.domain.ShareableItem
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_article_details.domain.ArticlesViewedTracker
import com.torneren.android.feature_article_details.domain.GetDetailContent
import com.torneren.android.feature_article_details.domain.model.ArticleContent
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.domain.model.ContentDetails
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleDetailViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val getDetailContent: GetDetailContent,
    private val articleDetailSettings: ArticleDetailSettings,
    private val articlesViewedTracker: ArticlesViewedTracker
) : HTVViewModel(dispatchers) {
    private val _appbarTitle = MutableLiveData<String>()
    val appbarTitle: LiveData<String>
        get() = _appbarTitle

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState>
        get() = _viewState

    private val _events = SingleLiveEvent<Event>()
    val events: SingleLiveEvent<Event>
        get() = _events

    /**
     * Zero means nothing has been requested yet.
     */
    var firstContentCoid = 0

    private var headerFromFirstVisibleContent: ArticleHeader? = null
    var startedFromMapUnit: Boolean = false
    val contentsBeingDisplayed = mutableListOf<ArticleContent>()
    private val alreadySearchedCoids = mutableListOf<Int>()

    fun initialize(contentId: Int, startedFromMapUnit: Boolean) {
        this.startedFromMapUnit = startedFromMapUnit

        // A repeated or zero id returns early, so the same article is never fetched and appended
        // twice, but startedFromMapUnit is still updated.
        if (contentId == firstContentCoid || contentId == 0) return
        firstContentCoid = contentId

        launch {
            loadFirstContent()
        }
    }

    fun onErrorClicked(): Job = launch {
        loadFirstContent()
    }

    fun headerIsBeingDisplayed(header: ArticleHeader) {
        // With requested ids [10, 25], only the header with coid 25 triggers loading. An unknown
        // coid gives -1, which matches only while the list is empty.
        val isLastHeaderShown = alreadySearchedCoids.indexOf(header.coid) == alreadySearchedCoids.lastIndex

        if (isLastHeaderShown) launch {
            loadMoreContent(header)
        }
    }

    fun updateFirstVisibleContent(header: ArticleHeader) {
        headerFromFirstVisibleContent = header
        articlesViewedTracker.startTrackingArticleView(header)

        with(header.section) {
            // An empty section leaves the previous title in place.
            if (isNotEmpty()) _appbarTitle.postValue(this)
        }
    }

    fun onStop() {
        articlesViewedTracker.stopTrackingArticleView()
    }

    /**
     * Uses the first visible header, or else the first displayed item, which is an article header
     * because onFetchedNewContent adds each header before its paragraphs. Nothing is shared when
     * neither exists or when the url is null or empty.
     */
    fun onClickedAppbarShareButton() {
        (headerFromFirstVisibleContent ?: contentsBeingDisplayed.firstOrNull() as ArticleHeader?)
            ?.let { header ->
                header.toShareableItem()
                    .takeIf { item -> !item.url.isNullOrEmpty() }
                    ?.let { shareableItem ->
                        launch(dispatchers.ui) {
                            _events.value = Event.Share(shareableItem)
                        }
                    }
            }
    }

    private fun ArticleHeader.toShareableItem() = ShareableItem(
        articleTitle,
        type?.name,
        shareUrl,
        meta,
        coid
    )

    private suspend fun loadFirstContent() {
        withContext(dispatchers.ui) {
            _viewState.value = ViewState.ShowLoading

            // The fetch records firstContentCoid as requested, so its header becomes the last one
            // and can trigger loadMoreContent.
            when (val result = fetchContentDetails(firstContentCoid)) {
                is Either.Right -> {
                    onFetchedNewContent(result.value)

                    // Runs after every successful first load, including retries started from
                    // onErrorClicked.
                    if (articleDetailSettings.shouldDisplayAutoplayVideosModal) {
                        _events.value = Event.ShowAutoplayModal
                    }
                }
                is Either.Left -> {
                    // The flag is true only for a timeout, so the view can tell it apart from
                    // other failures.
                    _viewState.value = ViewState.ShowError((result.error is ApiTimeoutException))
                }
            }
        }
    }

    private suspend fun loadMoreContent(lastHeader: ArticleHeader) {
        // First positive coid that has not been requested yet
        val nextCoid = lastHeader.nextCoidsToFetch
            .filter { it > 0 && !alreadySearchedCoids.contains(it) }
            .firstOrNull() ?: return
        // A failed id is already recorded, so the recursive call skips it. With candidates [0, 12,
        // 15], 0 is filtered out; if 12 fails, 15 is tried next, and if 15 also fails the next
        // call finds no candidates and returns.
        val result = fetchContentDetails(nextCoid)

        when (result) {
            is Either.Right -> onFetchedNewContent(result.value)
            is Either.Left -> loadMoreContent(lastHeader)
        }
    }

    private suspend fun fetchContentDetails(coid: Int): Either<Throwable, ContentDetails> {
        // Keeping ids unique keeps the index comparison in headerIsBeingDisplayed meaningful.
        if (!alreadySearchedCoids.contains(coid)) alreadySearchedCoids.add(coid)
        return getDetailContent.execute(coid)
    }

    private suspend fun onFetchedNewContent(contentDetails: ContentDetails) {
        contentsBeingDisplayed.add(contentDetails.header)
        contentsBeingDisplayed.addAll(contentDetails.grafs)
        withContext(dispatchers.ui) {
            // The whole list is republished as the same instance, in the order header, paragraphs,
            // next header, and so on.
            _viewState.value = ViewState.ShowContent(contentsBeingDisplayed)
            _events.value = Event.DisplayMoreContent(contentDetails)
        }

    }

}
