/*
 * Holds Chromecast event types; its one event carries the streamed media URL.
 */
package com.torneren.android.app.chromecast

class ChromecastEvent {
    data class OnStartedStreamingToChromecastEvent(val mediaUrl: String?)
}
