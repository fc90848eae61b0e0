package com.quadator.connatixplayersdk.internal

/**
 * This class holds sdk commonly used constants for Player
 *
 * @property androidSDKInterface the object name used in the Webview
 * @property jsPlayer the player object name used in the Webview
 * @property externalAdService the external Ads object name used in the Webview
 * @property playerLoadedEventName the player webview event name used to signal when the player has loaded
 * @property playerRenderedEventName the player webview event name used to signal when the player has rendered a video
 */
class Constants {
    companion object {
        /**
         * Must match the name the JavaScript side calls; a mismatch silently breaks every bridge
         * call.
         */
        const val androidSDKInterface = "androidSDKInterface"
        /**
         * Used as a JavaScript expression prefix, so it has to stay a valid script reference.
         */
        const val jsPlayer = "window.player"
        /**
         * Built from jsPlayer, so renaming the player object also moves this path under it.
         */
        const val externalAdService: String = "$jsPlayer._internals.externalAdService"
        const val playerLoadedEventName = "playerLoaded"
        const val playerRenderedEventName = "playerRendered"
    }
}
