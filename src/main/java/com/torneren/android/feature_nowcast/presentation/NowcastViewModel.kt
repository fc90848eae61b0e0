/*
 * Turns the fetched nowcast playback data into one playback command for the screen, then runs a
 * timed banner while non-live content plays. initialize fetches the data once; on failure the
 * screen is told to finish. On success, a live or upcoming mode with a non-blank DAI id takes the
 * DAI path, and all other data becomes a plain one-item playlist. All output goes through the
 * shared events stream, and the banner handlers toggle the banner through that same stream.
 */
package com.torneren.android.feature_nowcast.presentation

import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.torneren.android.app.utils.SingleLiveEvent
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.feature_nowcast.domain.GetNowcastPlaybackData
import com.torneren.android.feature_nowcast.domain.isLiveOrUpcoming
import com.torneren.android.feature_nowcast.domain.NowcastPlaybackData
import com.torneren.android.feature_nowcast.ui.DaiInputParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val FALLBACK_TITLE = "NOWCAST"
private const val VL_BANNER_URL = "https://links.example/banner?source=nowcast-player"
private const val VL_BANNER_DURATION = 25_000L

internal class NowcastViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val appName: String,
    private val getNowcastPlaybackData: GetNowcastPlaybackData
) : HTVViewModel(dispatchers) {

    /**
     * Single stream for every command to the screen; postValue is called from any thread, while
     * direct value sets happen only inside dispatchers.ui coroutines.
     */
    val events = SingleLiveEvent<Event>()

    fun initialize() {
        getNowcastPlaybackData.execute()
            .onSuccess(::onGotNowcastPlaybackData)
            .onFailure { events.postValue(Event.FinishActivity) }
    }

    private fun onGotNowcastPlaybackData(data: NowcastPlaybackData) {
        when {
            // Both conditions are needed: a DAI id with a mode that is not live or upcoming still
            // falls through to startPlayback.
            data.nowcastMode.isLiveOrUpcoming() && data.googleDaiID.isNotBlank() ->
                startPlaybackWithDaiWrapper(data)
            else -> startPlayback(data)
        }
    }

    private fun startPlayback(data: NowcastPlaybackData) {
        // Live streams without a DAI id use the live preroll tag, everything else the VOD one
        val isFreeStream = data.googleDaiID.isBlank() && data.nowcastMode == NowcastMode.live
        val isLiveOrUpcomingPlaylistItem = data.nowcastMode.isLiveOrUpcoming()
        // For example, live mode with a blank DAI id uses prerollTag. A non-blank DAI id only
        // reaches this method when the mode is not live or upcoming, so, like any non-live mode,
        // it gets prerollVodTag.
        val videoAdTag = if (isFreeStream) data.prerollTag else data.prerollVodTag
        // The playlist holds exactly one item; ifEmpty replaces only empty strings, so an
        // all-space title or headline is kept rather than replaced by FALLBACK_TITLE or appName.
        val playlist = Playlist(
            items = listOf(
                PlaylistItem(
                    title = data.title.ifEmpty { FALLBACK_TITLE },
                    subtitle = data.headline.ifEmpty { appName },
                    url = data.streamUrl,
                    isLive = isLiveOrUpcomingPlaylistItem,
                    isNowcast = true,
                    sourceContent = data.nowcastData
                )
            ),
            prerollTag = videoAdTag
        )
        events.postValue(Event.Play(isLiveOrUpcomingPlaylistItem, playlist))
    }

    private fun startPlaybackWithDaiWrapper(data: NowcastPlaybackData) {
        // The DAI item is always marked live because this path is taken only for live or upcoming
        // modes, and its ad tag is always prerollTag, never the VOD one.
        val daiInputParams = DaiInputParams(
            prerollTag = data.prerollTag,
            playlistItem = PlaylistItem(
                title = data.title.ifEmpty { FALLBACK_TITLE },
                subtitle = data.headline.ifEmpty { appName },
                url = data.streamUrl,
                isLive = true,
                isNowcast = true,
                sourceContent = data.nowcastData
            ),
            daiAssetId = data.googleDaiID,
            adTagParams = data.googleDaiAdTagParams
        )
        events.postValue(Event.PlayWithDAI(data.nowcastMode.isLiveOrUpcoming(), daiInputParams))
    }

    fun onContentVideoStarted(playlistItem: PlaylistItem?) {
        playlistItem?.let {
            // Only non-live items show the banner; a null item or a live item does nothing. Each
            // call starts its own coroutine that hides the banner VL_BANNER_DURATION (25 000 ms)
            // later.
            if(!it.isLive) {
                // The ui dispatcher is required because value is set directly, which LiveData
                // allows only on the main thread.
                launch(dispatchers.ui) {
                    events.value = Event.ToggleVeryLocalBanner(true)
                    delay(VL_BANNER_DURATION)
                    events.value = Event.ToggleVeryLocalBanner(false)
                }
            }
        }
    }

    fun onVeryLocalBannerClicked() {
        // Setting value twice on the main thread delivers both events in order, whereas two quick
        // postValue calls could let LiveData keep only the last and drop the hide.
        launch(dispatchers.ui) {
            events.value = Event.ToggleVeryLocalBanner(false)
            events.value = Event.LaunchBrowser(VL_BANNER_URL)
        }
    }

    fun onVeryLocalBannerDismissClicked() {
        // A single event, so postValue is enough here and no coroutine is needed.
        events.postValue(Event.ToggleVeryLocalBanner(false))
    }
}
