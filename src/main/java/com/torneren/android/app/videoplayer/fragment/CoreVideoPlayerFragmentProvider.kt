/*
 * Returns the player fragment already in a container, or puts a new HTVCoreVideoPlayerFragment
 * into that container and returns it.
 */
package com.torneren.android.app.videoplayer.fragment

import androidx.fragment.app.FragmentManager

import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider

class CoreVideoPlayerFragmentProvider : VideoPlayerFragmentProvider {

    override fun retrieveOrCreatePlayerFragment(fragmentManager: FragmentManager, rootContainerId: Int): PlayerAdapter {
        val playerFragment = fragmentManager.findFragmentById(rootContainerId)
        // A container that is empty or holds a fragment that is not a PlayerAdapter gets a new
        // fragment.
        return if (playerFragment !is PlayerAdapter) {
            createAndInjectNewInstance(fragmentManager, rootContainerId)
        } else {
            playerFragment
        }
    }

    private fun createAndInjectNewInstance(fragmentManager: FragmentManager, rootContainerId: Int): PlayerAdapter {
        HTVCoreVideoPlayerFragment().run {
            // commit() only schedules the transaction, so the returned fragment may not be
            // attached yet when the caller gets it.
            fragmentManager.beginTransaction().replace(rootContainerId, this).commit()
            return this
        }
    }
}
