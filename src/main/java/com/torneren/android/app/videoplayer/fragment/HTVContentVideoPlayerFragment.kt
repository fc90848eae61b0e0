/*
 * Loads a content item's details by id, maps them to a playlist and starts playback, and builds
 * the preroll ad tag for each item to play. An id load fetches details inside a coroutine and then
 * switches to the UI dispatcher to pass the result to the DetailContent overload. For recommended
 * items, details are fetched into the recommendation's own source data, and the preroll tag is
 * later read from there. Every ad tag goes through three steps in order: the article-id parameter,
 * then Amazon bidding parameters, then OpenWrap bidding parameters. A failed bidding fetch keeps
 * the incoming tag.
 */
package com.torneren.android.app.videoplayer.fragment

import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.torneren.android.app.ads_analytics.addQueryParameters
import com.torneren.android.app.ads_analytics.formatAdTagCustParams
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.feature_cream.FullVideoRecommendationData
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.AmazonPrerollParamsFetcher
import com.torneren.android.app.videoplayer.DetailContentMapper
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.openwrap.OpenWrapPrerollParamsFetcher
import com.torneren.android.feature_nowcast.domain.getProperPrerollTag
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class HTVContentVideoPlayerFragment : HTVBaseVideoPlayerFragment() {

    private val ccpaRepository: CCPARepository by inject()
    private val contentRepository: ContentRepository by inject()
    private val amazonBiddingParamsFetcher: AmazonPrerollParamsFetcher by inject()
    private val openWrapBiddingParamsFetcher: OpenWrapPrerollParamsFetcher by inject()
    /**
     * Built lazily on first use so that the injected CCPA repository is available to the mapper.
     */
    private val playlistExtractor by lazy { DetailContentMapper(ccpaRepository) }

    fun loadContent(coid: Int) {
        playerUI.toggleLoadingSpinner(true)
        launch {
            val contentDetailsResult = contentRepository.getContentDetails(coid)
            // Checks for cancellation after the fetch, so a coroutine cancelled during the request
            // stops before it touches the player UI.
            yield()
            withContext(dispatchers.ui) {
                // A failure shows the error container, while success goes to the DetailContent
                // overload on the UI dispatcher.
                contentDetailsResult.fold(
                        leftOperation = { playerUI.toggleErrorContainer(true) },
                        rightOperation = { loadContent(it) }
                )
            }
        }
    }

    override fun loadContent(data: DetailContent) {
        // The width is null when the fragment has no view yet, and it is passed to the mapper
        // unchanged.
        val playlist = playlistExtractor.map(data, view?.width)
        // An empty playlist means there is nothing to play, so the error is shown and no media is
        // loaded.
        if (playlist.items.isEmpty()) {
            playerUI.toggleErrorContainer(true)
        } else {
            playerUI.toggleErrorContainer(false)
            // The hook runs before loadMedia, so subclasses see the content before playback
            // starts.
            onDetailContentFetchedAndAboutToPlay(data)
            loadMedia(playlist)
        }
    }

    override fun onAboutToShowNextVideoOverlay(nextItem: PlaylistItem) {
        launch { fetchDetailsForRecommendedVideo(nextItem) }
    }

    private suspend fun fetchDetailsForRecommendedVideo(nextItem: PlaylistItem) {
        // Only items backed by recommendation data and having an id are fetched. Any other item
        // returns silently.
        val sourceData = (nextItem.sourceContent as? FullVideoRecommendationData) ?: return
        val id = nextItem.id ?: return
        contentRepository.getContentDetails(id).onSuccess {
            Timber.tag(LOG_TAG).d("got magnum content for recommendation $id")
            // The result is stored on the shared source data object, which
            // getPrerollTagForRecommendation reads afterwards.
            sourceData.magnumData = it
        }.onFailure {
            Timber.tag(LOG_TAG).w(it, "could not get data for recommendation")
        }
    }

    /**
     * A recommendation uses the tag from its own fetched details. Any other item uses the
     * playlist-level tag.
     */
    override suspend fun getUnprocessedPrerollTag(currentPlaylist: Playlist, itemToPlay: PlaylistItem): String? {
        return if (itemToPlay.isRecommendation)
            getPrerollTagForRecommendation(itemToPlay)
        else
            currentPlaylist.prerollTag
    }

    private suspend fun getPrerollTagForRecommendation(item: PlaylistItem): String? {
        // The fetch is awaited before magnumData is read. If it fails, whatever magnumData already
        // held is used, and that can make the tag null.
        fetchDetailsForRecommendedVideo(item)
        val sourceData = item.sourceContent as? FullVideoRecommendationData
        // The CCPA sale opt-out decides which preroll tag the content meta returns.
        val optedOutSale = ccpaRepository.hasUserOptedOutOfSale()
        return sourceData?.magnumData?.meta?.getProperPrerollTag(
                hasUserOptedOutOfSale = optedOutSale
        )
    }

    /**
     * The article id is added only when an item is playing. With no playing item, the original tag
     * goes on unchanged to the Amazon step and then the OpenWrap step.
     */
    override suspend fun processAdTag(originalAdTag: String?): String? =
            (currentPlayingItem?.let { addOrReplaceCustomParams(it, originalAdTag) } ?: originalAdTag)
                    .let { addAmazonCustomParams(it) }
                    .also { Timber.tag(LOG_TAG).d("prerollWithAmazonParams:\t$it") }
                    .let { addOpenWrapCustomParams(it) }
                    .also { Timber.tag(LOG_TAG).d("prerollWithOpenWrapAndAmazonParams:\t$it") }

    private fun addOrReplaceCustomParams(currentPlayingItem: PlaylistItem, originalAdTag: String?): String? {
        if (originalAdTag == null) return null

        val content = currentPlayingItem.sourceContent
        // The artid value comes from the content's coid, or from the recommendation's source coid.
        // For example, coid 123 gives artid=123, and any other source type gives an empty value.
        val customParams = mutableMapOf("artid" to when(content) {
            is Content -> content.coid.toString()
            is FullVideoRecommendationData -> content.creamSourceData.coid.toString()
            else -> null
        }.orEmpty())

        return addQueryParameters(originalAdTag, customParams)
    }

    private suspend fun addAmazonCustomParams(sourceAdTag: String?): String? {
        // The tag is kept in a var so the success branch can replace it. A failure returns the
        // incoming tag as it is.
        var adTag = sourceAdTag
        amazonBiddingParamsFetcher.fetch().fold(
                leftOperation = {
                    Timber.tag(LOG_TAG).w(it, "Failed to get Amazon bidding cust params")
                },
                rightOperation = {
                    Timber.tag(LOG_TAG).d("Got Amazon bidding cust params: $it")
                    adTag = formatAdTagCustParams(adTag, it)
                }
        )
        return adTag
    }

    private suspend fun addOpenWrapCustomParams(sourceAdTag: String?): String? {
        var adTag = sourceAdTag
        openWrapBiddingParamsFetcher.execute().fold(
                leftOperation = {
                    Timber.tag(LOG_TAG).w(it, "Failed to get OpenWrap bidding cust params")
                },
                rightOperation = { openWrapParams ->
                    if (openWrapParams.isEmpty()) {
                        Timber.tag(LOG_TAG).d("got empty OpenWrap bidding params")
                    } else {
                        Timber.tag(LOG_TAG).d("got OpenWrap bidding params:\t$openWrapParams")
                        adTag = formatAdTagCustParams(adTag, openWrapParams)
                    }
                }
        )
        return adTag
    }

    /**
     * This hook does nothing by default. Subclasses override it to act on the fetched content just
     * before loadMedia.
     */
    protected open fun onDetailContentFetchedAndAboutToPlay(content: DetailContent) {
        // no implementation here
    }

}
