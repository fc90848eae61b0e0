package com.torneren.android.app.videoplayer

/**
 * Callback if the player has received specific information and may want to
 * inform the user
 */
interface ExoPlayerPlayerCallback {
    /**
     * When text has been received
     */
    fun onUserTextReceived(userText: String)
}
