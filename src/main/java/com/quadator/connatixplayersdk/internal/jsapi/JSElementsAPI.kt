/*
 * Builds JavaScript call strings for an elements player: shared controls delegate to JSBaseAPI,
 * while video, quality-list, fullscreen and subtitle calls are formed here on window.player.
 * Methods only return strings; evaluating them in the page is the caller's job.
 */
package com.quadator.connatixplayersdk.internal.jsapi

class JSElementsAPI {
    companion object {

        /**
         * Same value as JSBaseAPI.player, so delegated and local calls reach one object.
         */
        const val player = "window.player"

        /* ======== Elements ======== */

        fun play() = JSBaseAPI.play()

        fun pause() = JSBaseAPI.pause()

        fun setVolume(volume: Float) = JSBaseAPI.setVolume(volume)

        fun setQuality(quality: Int) = JSBaseAPI.setQuality(quality)

        fun getQuality() = JSBaseAPI.getQuality()

        fun disableAdvertising() = JSBaseAPI.disableAdvertising()

        fun enableAdvertising() = JSBaseAPI.enableAdvertising()

        fun setMacros(macros: String) = JSBaseAPI.setMacros(macros)

        fun setPreRollBreak(seconds: Int) = JSBaseAPI.setPreRollBreak(seconds)

        fun setPostRollBreak(seconds: Int) = JSBaseAPI.setPostRollBreak(seconds)

        fun getVideoDetails() = "$player.getVideoDetails();"

        fun getVideoCurrentPosition() = "$player.getVideoCurrentPosition();"

        fun getVideoDuration() = "$player.getVideoDuration();"

        fun getVideoIndex() = "$player.getVideoIndex();"

        fun setVideoIndex(index: Int) = "$player.setVideoIndex($index);"

        fun setAutoQuality() = "$player.setAutoQuality();"

        fun getAvailableQualities() = "$player.getAvailableQualities();"

        fun toggleFullScreen() = "$player.toggleFullscreen();"

        fun toggleSubtitles(shouldShow: Boolean) = "$player.toggleSubtitles($shouldShow);"

        fun getSubtitles() = "$player.getSubtitles();"

        /**
         * A track is inserted unquoted, e.g. setSubtitle("'en'") gives
         * window.player.setSubtitle('en'); and null gives a call with no argument.
         */
        fun setSubtitle(track: String? = null) = if (track != null) "$player.setSubtitle($track);" else "$player.setSubtitle();"


    }
}
