package com.torneren.android.feature_article_details.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.ui.viewholders.header.VideoHeaderViewHolder

const val HOVER_HEIGHT_BUFFER = 50F
private const val NINETY_PERCENT = 0.9F

/**
 * Drives the floating video hover from list scroll events; the constructor registers itself on the
 * RecyclerView and starts with the hover hidden.
 */
class ScrollManager(
    private val recyclerView: RecyclerView,
    private val videoHover: View,
    private val videoHeightPx: Int,
    private val articleAdapter: ArticleAdapter,
    private val playerAdapter: PlayerAdapter,
    private val onHoverResetAction: (() -> Unit)? = null
) : RecyclerView.OnScrollListener() {
    /**
     * Cast fails at construction unless the RecyclerView already has a LinearLayoutManager set.
     */
    private val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
    private var headerFromFirstVisibleContent: ArticleHeader? = null

    /**
     * -1 means no video clicked; while it stays -1 every scroll releases the player.
     */
    var clickedVideoAdapterIndex: Int = -1
    /**
     * Holds the last header position reported, so the same header is never posted twice in a row.
     */
    var lastHeaderDisplayed: Int = -1

    private fun getPlayingVideoHeader(): VideoHeaderViewHolder? {
        return recyclerView.findViewHolderForAdapterPosition(clickedVideoAdapterIndex)
            as? VideoHeaderViewHolder
    }

    private fun getClickedHeaderView(): View? {
        val header = getPlayingVideoHeader()
        return header?.binding?.topImageContainer
    }

    /**
     * Returns 0 when the clicked header view is not bound, which callers treat as "not below the
     * top".
     */
    private fun getTopOfPlayingVideoHeader(): Int =
        getPlayingVideoHeader()?.let { headerViewHolder ->
                headerViewHolder.binding.topImageContainer.top +
                    headerViewHolder.binding.root.top
            } ?: 0

    /**
     * The setter only calls resume or pause when the value actually flips, so repeated scrolls at
     * the same state do nothing to the player.
     */
    private var isHoverAtLeastHalfVisible = false
        private set(value) {
            if (value != field) {
                when (value) {
                    true -> onHoverBecomeMoreThanHalfVisible()
                    false -> onHoverBecomeLessThanHalfVisible()
                }
            }
            field = value
        }

    init {
        recyclerView.addOnScrollListener(this)
        hideVideoHover()
    }

    override fun onScrolled(scrolledRecyclerView: RecyclerView, dx: Int, dy: Int) {
        // Header checks index into the adapter, so they are skipped for an empty list.
        if (layoutManager.itemCount > 0) {
            checkIfHeaderReachedTheTop()
            checkIfFirstVisibleContentChanged()
        }
        if (clickedVideoAdapterIndex == -1) {
            playerAdapter.releasePlayer()
        } else {
            calculateNewVideoHoverPositionAndUpdate()
            // after updating video hover positions, check
            // if more than half of the hover is visible on the screen
            isHoverAtLeastHalfVisible = videoHoverHalfVisible()
        }
    }

    fun getHeaderFromFirstVisibleContent(): ArticleHeader? {
        return articleAdapter.getFirstHeaderBeforeIndex(
            layoutManager.findFirstVisibleItemPosition()
        )
    }

    // Next story view is looked up once per update pass and cached until the next pass
    private var nextStoryUpdated: Boolean = false
    private var nextStory: View? = null

    /**
     * Must clear the cache before positioning, or a view from an earlier scroll pass would be
     * reused.
     */
    fun calculateNewVideoHoverPositionAndUpdate() {
        nextStoryUpdated = false
        showVideoHoverAtUpdatedPosition()
    }

    private var isDockedAtTheTop: Boolean = false

    /**
     * Clearing the index last lets hideVideoHover still find and re-show the clicked header view.
     */
    fun resetHover() {
        hideVideoHover()
        onHoverResetAction?.invoke()
        clickedVideoAdapterIndex = -1
    }

    private fun checkIfHeaderReachedTheTop() {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleItem = articleAdapter.getItem(firstVisibleItemPosition)
        //  if the first visible item is an article header
        if (firstVisibleItem is ArticleHeader) {
            val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)
            //   and the last header displayed isn't the same as the first item, and
            //   the first visible view is NinetyPercent visible post a event
            if (firstVisibleView != null &&
                firstVisibleItemPosition != lastHeaderDisplayed &&
                checkIfHeaderIs90PercentVisible(firstVisibleView)
            ) {
                lastHeaderDisplayed = firstVisibleItemPosition
                postEvent(this,
                    OnHeaderReachedTheTopEvent(firstVisibleItemPosition, firstVisibleItem)
                )
            }
        }
    }

    /**
     * True when at least 90% of the view's height lies below the list top, e.g. a 200px view needs
     * its bottom at least 180px below it.
     */
    private fun checkIfHeaderIs90PercentVisible(firstVisibleView: View): Boolean {
        return firstVisibleView.bottom - recyclerView.top >= (
                firstVisibleView.bottom - firstVisibleView.top) * NINETY_PERCENT
    }

    private fun checkIfFirstVisibleContentChanged() {
        // Get ArticleHeader of first visible item containing metadata
        // from first visible content item
        val headerFromFirstVisibleContent = getHeaderFromFirstVisibleContent()
        if (headerFromFirstVisibleContent != null &&
            headerFromFirstVisibleContent != this.headerFromFirstVisibleContent
        ) {
            // Save reference to the latest headerFromFirstVisibleContent
            this.headerFromFirstVisibleContent = headerFromFirstVisibleContent
            postEvent(this, OnFirstVisibleContentChangedEvent(headerFromFirstVisibleContent))
        }
    }

    /**
     * Visible when the hover's midpoint falls within the list, e.g. height 300 at y -100 gives a
     * center of 50.
     */
    private fun videoHoverHalfVisible(): Boolean {
        val center: Int = videoHeightPx / 2 + videoHover.y.toInt()
        return center in 0..recyclerView.bottom
    }

    private fun onHoverBecomeMoreThanHalfVisible() {
        playerAdapter.resume()
    }

    private fun onHoverBecomeLessThanHalfVisible() {
        playerAdapter.pause()
        playerAdapter.showControls(true)
    }

    /**
     * Docking status is updated first because the branches below depend on it.
     */
    private fun showVideoHoverAtUpdatedPosition() {
        updateDockedStatus()
        when {
            isDockedAtTheTop -> showHoverDockedAtTopOfScreen()
            (getPlayingVideoHeader() != null && getTopOfPlayingVideoHeader() > 0) ->
                showHoverOnTopOfClickedHeader()
            else -> {
                val nextStory = getNextVisibleHeaderAfterClickedMedia()
                if (nextStory != null) {
                    val top = nextStory.top
                    // A next story at or above the list top means the clicked media is gone, so
                    // the hover is reset.
                    if (top <= 0) {
                        resetHover()
                    } else if (top > videoHeightPx) {
                        showHoverDockedAtTopOfScreen()
                    } else {
                        showHoverDockedAtTopOfNextStory(top)
                    }
                }
            }
        }
    }

    private fun updateDockedStatus() {
        if (isDockedAtTheTop) {
            when {
                getPlayingVideoHeader() != null &&
                    getTopOfPlayingVideoHeader() > 0 -> isDockedAtTheTop = false

                else -> {
                    val nextStory = getNextVisibleHeaderAfterClickedMedia()
                    if (nextStory != null) {
                        val bottom = videoHover.bottom
                        val top = nextStory.top
                        // The 1px margin undocks as soon as the next story touches the hover's
                        // bottom edge.
                        if (top <= bottom + 1) {
                            // The next story reached the hover, so undock it
                            isDockedAtTheTop = false
                        }
                    }
                }
            }
        } else {
            when {
                getPlayingVideoHeader() != null
                    && getTopOfPlayingVideoHeader() <= 0 -> {
                    // The clicked header has scrolled past the top of the list
                    val nextStory = getNextVisibleHeaderAfterClickedMedia()

                    // If the next story is not on top of the hover, we can dock
                    if (nextStory == null ||
                        nextStory.top >= videoHeightPx
                    ) {
                        isDockedAtTheTop = true
                    }
                }
            }
        }
    }

    /**
     * Searches only visible positions after the clicked video; returns null if no header is on
     * screen.
     */
    private fun getNextVisibleHeaderAfterClickedMedia(): View? {
        if (!nextStoryUpdated) {
            // Find starting point for search and end of search
            val startSearchIndex = layoutManager.findFirstVisibleItemPosition()
            val endSearchIndex = layoutManager.findLastVisibleItemPosition()

            // Keep only indices after the clicked video adapter index,
            // then check each item's type to find the first header
            nextStory = (startSearchIndex..endSearchIndex)
                .filter { index ->
                    index > clickedVideoAdapterIndex
                }.firstOrNull { filteredIndex ->
                    articleAdapter.getItem(filteredIndex) is ArticleHeader
                    // Once the index is found, retrieve it's view
                }?.let { articleHeaderIndex ->
                    layoutManager.findViewByPosition(articleHeaderIndex)
                }
            nextStoryUpdated = true
        }
        return nextStory
    }

    private fun isClickedMediaVisible(): Boolean {
        val topImageContainer =
            getClickedHeaderView() ?: return false
        val topOfPlayingHeader =
            getTopOfPlayingVideoHeader()
        val isClickedVertImageVisible =
            topImageContainer.bottom +
                topOfPlayingHeader >= 0
        val isClickedHeaderVisible = topOfPlayingHeader <=
            recyclerView.bottom

        // Visible when either the image bottom is not above the list top or the header top is not
        // below the list bottom.
        return isClickedVertImageVisible || isClickedHeaderVisible
    }

    private fun hideVideoHover() {
        // Slide the Hover off of the screen (up)
        videoHover.y =
            -videoHeightPx
                .toFloat() - HOVER_HEIGHT_BUFFER
        isDockedAtTheTop = false
        //  If the Clicked Header View is not null, show it again
        getClickedHeaderView()?.let { clickedHeaderView ->
            clickedHeaderView.visibility = View.VISIBLE
        }
    }

    private fun showHoverDockedAtTopOfScreen() {
        // Show the Hover docked on the top of the screen
        videoHover.y = 0F
        // If the Clicked Header View is not null, hide it
        getClickedHeaderView()?.let { clickedHeaderView ->
            clickedHeaderView.visibility = View.INVISIBLE
        }
    }

    private fun showHoverOnTopOfClickedHeader() {
        if (isClickedMediaVisible()) {
            // If the clicked media is visible, show the hover on top of the clicked header
            videoHover.y = getTopOfPlayingVideoHeader().toFloat()
            // If the Clicked Header View is not null, hide it
            getClickedHeaderView()?.let { clickedHeaderView ->
                clickedHeaderView.visibility = View.INVISIBLE
            }
        } else {
            // otherwise hide hover
            hideVideoHover()
        }
    }

    private fun showHoverDockedAtTopOfNextStory(nextStoryTop: Int) {
        // Show the Hover docked on the top of the next story
        videoHover.y = (nextStoryTop - videoHeightPx).toFloat()
        // If the Clicked Header View is not null, hide it
        getClickedHeaderView()?.let { clickedHeaderView ->
            clickedHeaderView.visibility = View.INVISIBLE
        }
    }
}
