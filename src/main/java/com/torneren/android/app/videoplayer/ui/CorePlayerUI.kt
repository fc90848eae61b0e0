package com.torneren.android.app.videoplayer.ui

/**
 * Player UI that also handles the fullscreen buttons.
 */
interface CorePlayerUI : PlayerUI {
    /**
     * Toggle Fullscreen buttons display.
     *
     * @param show True to show the button. False otherwise.
     * @param stateEnterFullscreen True to show the enter fullscreen button. False otherwise.
     */
    fun showFullScreenButton(show: Boolean, stateEnterFullscreen: Boolean)
}
