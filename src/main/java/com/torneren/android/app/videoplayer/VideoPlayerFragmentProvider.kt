package com.torneren.android.app.videoplayer

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

/**
 * Implementations reuse an existing player fragment in the manager before making a new one in
 * rootContainerId.
 */
interface VideoPlayerFragmentProvider {
    // Retrieves the current player fragment or creates a new one
    fun retrieveOrCreatePlayerFragment(fragmentManager: FragmentManager, @IdRes rootContainerId: Int): PlayerAdapter
}
