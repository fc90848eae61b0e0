package com.torneren.android.app.videoplayer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import com.torneren.android.app.videoplayer.PlaylistItem

/**
 * The caller drives the lifecycle in this order: createView, then onViewReady, then other calls,
 * then destroyView. Implementations should tolerate calls after destroyView, when the views are
 * gone.
 */
interface PlayerUI {
    /**
     * Create the Player's UI Components. This is intended to be called by the fragment (or view) that
     * holds the player.
     *
     * @param inflater The layout inflater used to fetch the view components.
     * @param container The parent view that will contain the view components.
     */
    fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * This should be called when the view associated with the Video Player fragment is about to be
     * destroyed. It's important to free the ViewBinding so that the player ui doesn't cause memory
     * leaks.
     */
    fun destroyView()

    /**
     * Called when the view components (intended to be hosted by the Video Player Fragment) already
     * exists and it's safe to complete any final initialization (ie view click handling) based on
     * them.
     *
     * @param view
     */
    fun onViewReady(view: View)

    /**
     * Initialize the UI with the given playlist. This will make all the necessary job for displaying
     * the playlist overlay.
     *
     * @param playlist List of [PlaylistItem] to be displayed as part of the playlist overlay.
     */
    fun setPlaylist(playlist: List<PlaylistItem>)

    /**
     * Toggle Closed Captions button display (and handling).
     *
     * @param isVisible True to show the button. False otherwise.
     * @param isFocused True when the any of the current subtitles tracks is available.
     */
    fun toggleCaptionsButton(isVisible: Boolean, isFocused: Boolean)

    /**
     * Toggle Loading Spinner display.
     *
     * @param isLoading True to show the spinner. False otherwise.
     */
    fun toggleLoadingSpinner(isLoading: Boolean)

    /**
     * Toggle Error Container display.
     *
     * @param isVisible True to show the error container and its content. False otherwise.
     */
    fun toggleErrorContainer(isVisible: Boolean)

    /**
     * Toggle playlist overlay display.
     *
     * @param isVisible True to show the overlay. False otherwise.
     */
    fun togglePlaylistOverlay(isVisible: Boolean)

    /**
     * Shows a "next video" overlay with a progress bar.
     * Suspends until the overlay's duration has passed.
     *
     * @param nextItem The item to be displayed.
     */
    suspend fun showNextVideoOverlay(nextItem: PlaylistItem)

    /**
     * Hides the "next video" overlay.
     */
    fun hideNextVideoOverlay()

    /**
     * Get the player view associated with the player. This is a convenience getter for ease
     * of implementation of a more complex custom player view hierarchy that is not handled by the
     * [CorePlayerUIImpl] class.
     */
    fun getExoplayerView(): PlayerView?

    /**
     * This function is being called when we detect that a new mediaItem has been played and the
     * corresponding [PlaylistItem] is available.
     *
     * @param itemToPlay New [PlaylistItem] that has just started being played.
     */
    fun onNewPlaylistItem(itemToPlay: PlaylistItem)
}
