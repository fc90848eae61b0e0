/*
 * Turns one Gallery into screen state and share events. initialize must run first: it caches the
 * ShareableItem, reports analytics, records the gallery as viewed in GalleryStore, and posts a
 * ViewState holding the title and the slides built by ISlideShowCreator. Until initialize has run,
 * onShareClicked emits nothing because shareableItem is still null.
 */
package com.torneren.android.feature_gallery.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.domain.ShareableItem
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_gallery.domain.GalleryStore
import com.torneren.android.feature_gallery.presentation.ISlideShowCreator

class GalleryViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val galleryStore: GalleryStore,
    private val brazeAnalytics: BrazeAnalytics,
    private val galleryCreator: ISlideShowCreator,
    private val appConfigManager: AppConfigManager
) : HTVViewModel(dispatchers) {

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> get() = _viewState

    /**
     * Share requests go to the activity through this SingleLiveEvent, separately from viewState.
     */
    val events = SingleLiveEvent<Event>()

    private var shareableItem: ShareableItem? = null

    fun initialize(gallery: Gallery) {
        this.shareableItem = getShareableItem(gallery)
        sendBrazeAnalytics(gallery)
        markGalleryAsViewed(gallery)
        val viewState = createInitialViewState(gallery)
        // postValue hands the state to the main thread, so observers receive it after initialize
        // returns.
        _viewState.postValue(viewState)
    }

    private fun sendBrazeAnalytics(gallery: Gallery) {
        brazeAnalytics.storyViewedCategories(gallery.meta, gallery.coid)
        // Category analytics are sent on every call. viewedAGallery is sent only while the store's
        // flag is still false, and the flag is set before sending.
        if (!galleryStore.userViewedAGallery) {
            galleryStore.userViewedAGallery = true
            brazeAnalytics.viewedAGallery()
        }
    }

    private fun markGalleryAsViewed(gallery: Gallery) {
        // Keys are coids as strings, and the set is written back only when it gains one. For
        // example, with {"12"} stored, coid 12 writes nothing, while coid 7 stores {"12","7"}.
        val galleries = galleryStore.viewedGalleries.toMutableSet()
        if (!galleries.contains(gallery.coid.toString())) {
            galleries.add(gallery.coid.toString())
            galleryStore.viewedGalleries = galleries
        }
    }

    private fun createInitialViewState(gallery: Gallery): ViewState {
        // Falls back to an ad every 5 slides when no app config is loaded
        val adPeriod = appConfigManager.appConfig?.gallery_ad_frequency ?: 5
        val galleryItems = galleryCreator.createSlideShow(gallery, adPeriod)
        // A null title becomes empty, because ViewState.title is non-null.
        val title = gallery.title ?: ""
        return ViewState(title, galleryItems)
    }

    fun onShareClicked() {
        shareableItem?.let {
            events.postValue(ShareItemEvent(it))
        }
    }

    private fun getShareableItem(gallery: Gallery): ShareableItem {
        return ShareableItem(
            headline = gallery.title,
            type = "gallery",
            url = gallery.share_url,
            meta = gallery.meta,
            coid = gallery.coid
        )
    }
}
