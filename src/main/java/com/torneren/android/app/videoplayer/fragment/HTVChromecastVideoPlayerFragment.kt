/*
 * Adds Chromecast to the content player fragment. When a cast session starts, the fragment loads
 * the current item on the receiver at the local position and pauses local playback. On resume and
 * after new media is loaded, it checks whether the same URL is already playing on the cast device.
 * Sessions come from the shared CastContext session manager, and its listener is registered only
 * between onResume and onPause. Each of these steps is skipped when ChromecastUtils reports that
 * the device lacks Chromecast support.
 */
package com.torneren.android.app.videoplayer.fragment

import android.os.Bundle
import android.view.View

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.elnefen.magnumapi.network.model.content.support.VideoFlavor
import com.torneren.android.app.R
import com.torneren.android.app.chromecast.ChromecastEvent
import com.torneren.android.app.chromecast.ChromecastUtils
import com.torneren.android.app.chromecast.HTVCastSessionManagerListener
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.feature_nowcast.ui.NowcastActivity

abstract class HTVChromecastVideoPlayerFragment : HTVContentVideoPlayerFragment() {
    /**
     * Receiver URLs supplied from outside; wherever both are set, the live URL is preferred.
     */
    override var chromecastUrl: String? = null
    override var chromecastLiveUrl: String? = null

    /**
     * Refreshed on create, on resume and on session start, and cleared on pause.
     */
    private var mCastSession: CastSession? = null
    private var mSessionManager: SessionManager? = null

    private val mSessionManagerListener = CastSessionManagerListener()

    /**
     * Once a cast load has been issued this stays true while the cast session stays connected,
     * and onResume then skips re-checking the session.
     */
    private var playingOnChromecast: Boolean = false
    /**
     * Evaluated again on each access, against the current context.
     */
    private val hasChromecastSupport: Boolean
        get() = ChromecastUtils.deviceSupportsChromecast(context)

    /**
     * Initialize Chromecast with required deps
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasChromecastSupport) {
            context?.let {
                // Runs only while a context is attached, so requireContext cannot throw here.
                mSessionManager = CastContext.getSharedInstance(requireContext()).sessionManager
                mCastSession = mSessionManager?.currentCastSession
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaRouteButton = view.findViewById<View>(R.id.media_route_button) as? MediaRouteButton
        // The cast button is shown only inside NowcastActivity; INVISIBLE keeps its layout space.
        if (hasChromecastSupport && activity is NowcastActivity) {
            mediaRouteButton?.apply {
                visibility = View.VISIBLE
                CastButtonFactory.setUpMediaRouteButton(requireContext(), this)
            }
        } else {
            mediaRouteButton?.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        mSessionManager?.let {
            if (hasChromecastSupport) it else null
        }?.let {
            mCastSession = it.currentCastSession
            it.addSessionManagerListener(mSessionManagerListener)
            // Skips the check when a cast load was issued and the session is still connected;
            // otherwise the flag is reset and the receiver is checked for the same media.
            if (playingOnChromecast && mCastSession?.isConnected == true) return
            playingOnChromecast = false
            checkIfPlayingInChromecastAndNotify()
        }
    }

    override fun onPause() {
        super.onPause()
        if (hasChromecastSupport) {
            // Removes the listener, so session callbacks stop reaching the paused fragment.
            mSessionManager?.removeSessionManagerListener(mSessionManagerListener)
            mCastSession = null
        }
    }

    override fun loadMedia(newPlaylist: Playlist) {
        super.loadMedia(newPlaylist)
        // If the receiver already plays this media, local playback is paused right after it was
        // started.
        checkIfPlayingInChromecastAndNotify()
    }

    private fun checkIfPlayingInChromecastAndNotify() {
        if (hasChromecastSupport) {
            // Uses the live URL first, then the on-demand URL.
            val mediaUrl = chromecastLiveUrl ?: chromecastUrl ?: ""
            if (ChromecastUtils.isMediaAlreadyPlayingOnCast(context, mediaUrl)) {
                onStartedStreamingToChromecast()
            }
        }
    }

    /**
     * Setup video for Chromecast Playback
     */
    private fun setupChromecastVideo() {
        currentPlayingItem.let { playingItem ->
            val mediaInfo = if (playingItem != null && playingItem.isLive && !chromecastLiveUrl.isNullOrEmpty()) {
                ChromecastUtils.buildLiveMediaInfo(playingItem.title, playingItem.subtitle, chromecastLiveUrl)
            } else {
                ChromecastUtils.buildDefaultMediaInfo(playingItem?.title, playingItem?.subtitle, chromecastUrl, playlist?.prerollTag, VideoFlavor.FORMAT_M3U8)
            }

            playChromecastVideo(mediaInfo)
        }
    }

    /**
     * Play selected local video on the Chromecast
     */
    private fun playChromecastVideo(mediaInfo: MediaInfo?) {
        if (mediaInfo == null) return

        // The receiver starts at the local player's position, or at 0 when there is no player.
        val mediaLoadOptions = MediaLoadOptions.Builder()
                .setAutoplay(true)
                .setPlayPosition(getPosition())
                .build()

        val remoteMediaClient = mCastSession?.remoteMediaClient
        remoteMediaClient?.load(mediaInfo, mediaLoadOptions)

        playingOnChromecast = true
        onStartedStreamingToChromecast()
    }

    protected fun onStartedStreamingToChromecast() {
        // Pausing also cancels any next-video overlay; the event then carries the URL in use, live
        // first.
        pause()
        val url = chromecastLiveUrl ?: chromecastUrl
        postEvent(ChromecastEvent.OnStartedStreamingToChromecastEvent(url))
    }

    /**
     * Starts playback on the cast device once a cast session has started.
     */
    inner class CastSessionManagerListener : HTVCastSessionManagerListener() {
        override fun onSessionStarted(session: Session, sessionId: String) {
            super.onSessionStarted(session, sessionId)
            // The session is read from the manager again before the load, because the cached one
            // may be null or out of date.
            mCastSession = mSessionManager?.currentCastSession
            setupChromecastVideo()
        }
    }
}
