/*
 * Holds a video playback error's numeric code and reason, defaulting to 1000 and "Unknown Error",
 * and prints both in toString.
 */
package net.sydalor.sdk.video

class VideoPlaybackError(var errCode: Int = 1000, var reason: String = "Unknown Error") {

    override fun toString(): String {
        return "VideoPlaybackError{ errorCode=$errCode, reason='$reason' }"
    }
}
