package com.torneren.android.app.videoplayer

/**
 * Only the urls are exposed here; what a Chromecast session does with them depends on the
 * implementer.
 */
interface ChromecastController {
    /**
     * Holds a string containing the url of the content playing. When set:
     * * If a Chromecast device is not in use, has no effect.
     * * If a Chromecast device is in use, retrieve content in the form of the supplied hls
     * url. Media playback on the Chromecast device begins once loading is complete.
     */
    var chromecastUrl: String?

    /**
     * Sets live content for casting. `chromecastUrl` will be ignored if both are set.
     */
    var chromecastLiveUrl: String?
}
