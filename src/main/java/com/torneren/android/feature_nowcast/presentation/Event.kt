/*
 * Defines the closed set of one-shot commands the nowcast view model posts to its screen, covering
 * playback (plain or through DAI), the banner, a browser link and closing.
 */
package com.torneren.android.feature_nowcast.presentation

import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.feature_nowcast.ui.DaiInputParams

internal sealed interface Event {
    data class Play(val isLiveOrUpcoming: Boolean, val playlist: Playlist) : Event
    data class PlayWithDAI(val isLiveOrUpcoming: Boolean, val daiInputParams: DaiInputParams) : Event
    data class LaunchBrowser(val url: String) : Event
    data class ToggleVeryLocalBanner(val show: Boolean) : Event
    data object FinishActivity : Event
}
