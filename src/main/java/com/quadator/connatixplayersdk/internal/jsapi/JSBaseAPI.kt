/*
 * Builds JavaScript statements that call window.player; the elements and playspace builders
 * delegate their shared controls here.
 */
package com.quadator.connatixplayersdk.internal.jsapi

class JSBaseAPI {
    companion object {

        const val player = "window.player"

        /* ======== Elements AND PlaySpace ======== */

        fun play() = "$player.play();"

        fun pause() = "$player.pause();"

        /**
         * The Float prints in Kotlin form, e.g. 0.5f gives window.player.setVolume(0.5);.
         */
        fun setVolume(volume: Float) = "$player.setVolume($volume);"

        fun getVolume() = "$player.getVolume();"

        fun setQuality(quality: Int) = "$player.setQuality($quality);"

        fun getQuality() = "$player.getQuality();"

        fun disableAdvertising() = "$player.disableAdvertising();"

        fun enableAdvertising() = "$player.enableAdvertising();"

        /**
         * macros is inserted unquoted, so it must already be a valid JS expression such as an
         * object literal.
         */
        fun setMacros(macros: String) = "$player.setMacros($macros);"

        fun setPreRollBreak(seconds: Int) = "$player.setPreRollBreak($seconds);"

        fun setPostRollBreak(seconds: Int) = "$player.setPostRollBreak($seconds);"

        fun updateConnectionType(type: Int) = "$player.updateConnectionType($type);"

    }
}
