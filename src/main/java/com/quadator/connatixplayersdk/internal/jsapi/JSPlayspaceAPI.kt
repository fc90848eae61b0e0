/*
 * Builds JavaScript call strings for a playspace player: shared controls delegate to JSBaseAPI,
 * and story, layout, metadata and call-to-action calls are formed here on window.player. Only the
 * CTA label is escaped, for backslashes, single quotes and newlines; every other argument is
 * interpolated as given.
 */
package com.quadator.connatixplayersdk.internal.jsapi

class JSPlayspaceAPI {
    companion object {

        const val player = "window.player"

        /* ======== Playspace ======== */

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

        fun getStoryPosition() = "$player.getStoryPosition();"
        
        /**
         * index goes in as a plain number; no range check is made here.
         */
        fun setStoryPosition(index: Int) = "$player.setStoryPosition($index);"

        fun getStoryId() = "$player.getStoryId();"

        fun getStoryTimeline() = "$player.getStoryTimeline();"

        fun getLayout() = "$player.getLayout();"

        /**
         * layout is inserted raw, so a string layout name must arrive already quoted.
         */
        fun setLayout(layout: String) = "$player.setLayout($layout);"

        // The label is escaped so it stays inside the single-quoted JS string literal
        fun setCtaLabel(slideIndex: Int, label: String) =
            "$player.setCtaLabel($slideIndex, '${label.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")}');"

        fun getStoryMetadata() = "$player.getStoryMetadata();"
    }
}
