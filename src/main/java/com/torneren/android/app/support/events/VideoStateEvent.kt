/*
 * Video playback events, where begin and end each record whether an ad played.
 */
package com.torneren.android.app.support.events

class VideoStateEvent {
    data class OnVideoBeginEvent(val isAd: Boolean)
    data class OnVideoEndedEvent(val isAd: Boolean)
    class OnPlaylistEndedEvent
}
