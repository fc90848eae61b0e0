/*
 * Shows a full-screen remote control for the current cast session. If no cast session exists at
 * creation it finishes the hosting activity. Otherwise it builds a UIMediaController for the
 * activity and binds the views to it: background image, loading bar, time labels, seek bar,
 * play/pause, captions and skip buttons. The toolbar title and the subtitle are filled by hand,
 * from the RemoteMediaClient's metadata and from the session's device name. They are first set in
 * onActivityCreated and then again from the listener's status and metadata callbacks. The
 * controller lives from onCreateView to onDestroy, but the view binding only from onCreateView to
 * onDestroyView.
 */
package com.torneren.android.app.chromecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.torneren.android.app.application.HTVFragment
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import torneren.android.feature_common.R
import torneren.android.feature_common.databinding.FragmentCastExpandedControlsBinding
import timber.log.Timber

/**
 * This is where the expanded remote control functionality is implemented for the Chrome Cast
 * `RemoteMediaClient`.
 *
 * This fragment uses a [UIMediaController] to set up playback controls, seek bar, etc.
 * This is done by first instantiating a [UIMediaController] and then
 * associating the UI controls (buttons, seek bars, etc.) with [UIMediaController]s API.
 */
class ExpandedCastControlsFragment : HTVFragment() {
    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view hierarchy
     * alive.
     */
    private var _binding: FragmentCastExpandedControlsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Assigned in onCreateView, so onViewCreated, onDestroy and the bind helpers all depend on
     * onCreateView having run first.
     */
    private lateinit var mUIMediaController: UIMediaController

    /**
     * One instance is kept so that the same object is registered in onCreateView and unregistered
     * in onDestroy. Being an inner class, it can reach the fragment's binding and activity.
     */
    private val mPostRemoteMediaClientListener = RemoteMediaClientListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sessionManager = CastContext.getSharedInstance(requireContext()).sessionManager
        // With no session there is nothing to control. Finishing the activity does not stop this
        // lifecycle, so onCreateView still runs afterwards.
        if (sessionManager.currentCastSession == null) {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCastExpandedControlsBinding.inflate(inflater, container, false)

        // Throws if the fragment is not attached to an activity.
        mUIMediaController = UIMediaController(activity!!)
        // Routes remote media client events to the listener below, which refreshes the title and
        // subtitle.
        mUIMediaController.setPostRemoteMediaClientListener(mPostRemoteMediaClientListener)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so both the binding and the controller are available here.
        setUpBackgroundImage()
        setUpSeekbarControls()
        setUpTransportControls()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // updateSubtitle writes to the binding, which is valid here because onCreateView has
        // already run.
        updateSubtitle()
        updateToolbarTitle()
    }

    override fun onDestroyView() {
        // From here on the binding getter throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The listener is detached before dispose so that no further callbacks reach the fragment
        // once it is destroyed.
        mUIMediaController.setPostRemoteMediaClientListener(null)
        mUIMediaController.dispose()

        super.onDestroy()

    }

    private fun setUpBackgroundImage() {

        // The gradient drawable is the placeholder shown until the current item's image is loaded.
        mUIMediaController.bindImageViewToImageOfCurrentItem(binding.expandedControlsBgIV, -1, R.drawable.bg_gallery_gradient)
        mUIMediaController.bindViewToLoadingIndicator(binding.expandedControlsLoadingBar)
    }

    private fun setUpSeekbarControls() {
        mUIMediaController.bindTextViewToStreamPosition(binding.expandedControlsCurrentTimeTV, true)
        mUIMediaController.bindTextViewToStreamDuration(binding.expandedControlsDurationTV)
        mUIMediaController.bindSeekBar(binding.expandedControlsSeekbar)
    }

    private fun setUpTransportControls() {
        // Each lookup is forced non-null and throws if the drawable cannot be resolved.
        val pauseD = AppCompatResources.getDrawable(requireActivity(), R.drawable.vector_pause_circle)!!
        val playD = AppCompatResources.getDrawable(requireActivity(), R.drawable.vector_play_circle)!!
        val stopD = AppCompatResources.getDrawable(requireActivity(), R.drawable.vector_stop_circle)!!

        // The arguments are the play, pause and stop drawables in that order, and no separate
        // loading view is attached.
        mUIMediaController.bindImageViewToPlayPauseToggle(binding.expandedControlsPlayPauseBt, playD,
                pauseD, stopD, null, false)


        mUIMediaController.bindViewToClosedCaption(binding.expandedControlsCCBt)
        mUIMediaController.bindViewToRewind(binding.expandedControlsRewindBt, 30000) // 30 seconds
        mUIMediaController.bindViewToForward(binding.expandedControlsForwardBt, 30000) // 30 seconds
        // INVISIBLE hides the button but keeps its layout space, so the neighbouring buttons do
        // not shift.
        binding.expandedControlsVolumeBt.visibility = View.INVISIBLE
    }

    /**
     * The title changes only if every step is present: client, media session, media info, metadata
     * and title. A gap at any step leaves the current title in place. The cast to
     * AppCompatActivity throws if the host is not one.
     */
    private fun updateToolbarTitle() {
        val remoteMediaClient = context?.let { ChromecastUtils.getRemoteMediaClient(it) }
        if (remoteMediaClient == null || !remoteMediaClient.hasMediaSession()) {
            return
        }
        val mediaInfo = remoteMediaClient.mediaInfo ?: return
        val metadata = mediaInfo.metadata ?: return
        val title = metadata.getString(MediaMetadata.KEY_TITLE) ?: return
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = title
    }

    private fun updateSubtitle() {
        val castSession = CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession
        // Example: a device named "Living Room" yields the cast framework's "casting to" string
        // formatted with that name. A missing or empty name clears the text.
        val deviceName = if (castSession?.castDevice != null) castSession.castDevice?.friendlyName else null

        if (deviceName == null || deviceName.isEmpty()) {
            binding.expandedControlsSubtitleTV.text = ""
        } else {
            binding.expandedControlsSubtitleTV.text = resources.getString(com.google.android.gms.cast.framework.R.string.cast_casting_to_device, deviceName)
        }
    }

    /**
     * Only status, metadata and request-sending callbacks change the UI; the other callbacks just
     * log.
     */
    private inner class RemoteMediaClientListener : RemoteMediaClient.Listener {
        override fun onStatusUpdated() {
            Timber.tag(LOG_TAG).v("onStatusUpdated")
            // A detached fragment (null context) is treated the same as a missing client. Note
            // that updateSubtitle still runs after finish is requested.
            if (context?.let { ChromecastUtils.getRemoteMediaClient(it) } == null) {
                activity?.finish()
            }
            updateSubtitle()
        }

        override fun onMetadataUpdated() {
            Timber.tag(LOG_TAG).v("onMetadataUpdated")
            updateToolbarTitle()
        }

        override fun onSendingRemoteMediaRequest() {
            Timber.tag(LOG_TAG).v("onSendingRemoteMediaRequest")
            // The loading text stays until the next status update, which calls updateSubtitle and
            // puts the device name back.
            binding.expandedControlsSubtitleTV.text = resources.getString(R.string.loading_text)
        }

        override fun onQueueStatusUpdated() {
            Timber.tag(LOG_TAG).v("onQueueStatusUpdated")
        }

        override fun onPreloadStatusUpdated() {
            Timber.tag(LOG_TAG).v("onPreloadStatusUpdated")
        }

        override fun onAdBreakStatusUpdated() {
            Timber.tag(LOG_TAG).v("onAdBreakStatusUpdated")
        }
    }
}
