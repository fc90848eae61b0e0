/*
 * Binds a native video ad's data onto a recyclable video view holder and wires up its playback.
 * canRecycle fills in the text, images, AdChoices badge and buttons, then picks a mode:
 * scroll-to-play ads get an autoplaying video player, and other ads get a static preview image
 * behind a play button. The player lives on the ad data, not on the view, so it is created lazily
 * and re-pointed at whichever holder currently shows that ad. Tapping the view goes through
 * launchFullscreenVideo. ISI content is handed off to Utils, which finishes later on its own.
 */
package net.sydalor.sdk.injector

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.NtvAdData.NtvCropMode.ASPECT_FILL
import net.sydalor.sdk.NtvAdData.NtvCropMode.ASPECT_FIT
import net.sydalor.sdk.R
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.utils.NtvUtils
import net.sydalor.sdk.video.VastVideoPlayer
import net.sydalor.sdk.video.VideoPlayer

class NtvVideoAdInjector<T>(override val injectClass: Class<in T>) :
    NtvBaseInjector<T>(injectClass) where T : NtvVideoAdInjectable {

    override fun onAdRecycled(
        injectable: NtvInjectable?,
        adData: NtvAdData,
        data: NtvAdData?
    ) {
        // Runs the base handling first, then clears the video surface of the player held by the
        // given data, if there is one.
        super.onAdRecycled(injectable, adData, data)
        data?.videoPlayer?.cleanSurface()
    }

    /**
     * Returns true once every view is bound. If any step throws, it logs and reports the error,
     * marks the ad data invalid and returns false. The ISI step started near the end may still
     * fail after true has been returned.
     */
    override fun canRecycle(injectable: NtvInjectable?, data: NtvAdData): Boolean {
        try {
            val videoInjectable = injectable as NtvVideoAdInjectable

            bindViewsIfNeeded(videoInjectable, videoInjectable.titleLabel)

            videoInjectable.titleLabel.text = data.title

            var authorLabelText = data.authorName
            // With the flag set, an author of "Jane" is shown as "By Jane".
            if (videoInjectable.shouldPrependAuthorByline) {
                authorLabelText = "By " + authorLabelText
            }
            videoInjectable.authorLabel.text = authorLabelText

            videoInjectable.previewTextLabel?.let { it.text = data.previewText }

            NtvUtils.resizeAndSetImage(
                data.authorImageURL,
                videoInjectable.authorImageView,
                ASPECT_FIT,
                false
            )

            videoInjectable.dateLabel?.apply {
                // The holder's own formatter is tried first. If it returns null, the date is
                // written as yyyy-MM-dd in the US locale, so 5 March 2024 becomes "2024-03-05". A
                // missing date shows the current day.
                var date = videoInjectable.formatDate(data.date)
                if (date == null) {
                    date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(data.date ?: Date())
                }
                text = date
            }

            videoInjectable.displaySponsoredIndicators(true)

            // The badge is shown and clickable only when the ad carries an AdChoices URL.
            // Otherwise it is hidden, so a recycled holder doesn't keep a badge from an earlier
            // ad.
            videoInjectable.adChoicesImageView?.let {
                if (data.adChoicesUrl != null) {
                    NtvUtils.resizeAndSetImage(
                        "https://cdn.example/adChoices.png",
                        it,
                        ASPECT_FIT,
                        false
                    )
                    it.visibility = View.VISIBLE
                    it.isClickable = true
                    it.setOnClickListener { v -> onAdChoicesClick(data, videoInjectable, v) }
                } else {
                    it.visibility = View.GONE
                }
            }

            // Default icons are set only when the holder has none, so icons supplied by the layout
            // are kept.
            if (videoInjectable.playButton.drawable == null) {
                videoInjectable.playButton.setImageResource(R.drawable.play)
            }
            if (videoInjectable.restartButton.drawable == null) {
                videoInjectable.restartButton.setImageResource(R.drawable.restart)
            }

            // Because holders are recycled, an existing player is re-pointed at the holder now
            // showing this ad.
            data.videoPlayer?.videoInjectable = injectable

            // Hides any preview image left in the container by an earlier binding before choosing
            // a mode.
            videoInjectable.videoContainer.findViewWithTag<ImageView>("previewImg")?.visibility = View.GONE
            if (data.adType == NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY) {
                if (data.videoPlayer == null) {
                    // Created only once per ad data. A failed creation leaves it null, so the
                    // autoplay call below is skipped.
                    data.videoPlayer = createVideoPlayer(data, videoInjectable)
                }
                data.videoPlayer?.autoplayTimerIfNeeded()
            } else {
                videoInjectable.progressBar?.visibility = View.GONE
                videoInjectable.playButton.visibility = View.VISIBLE
                videoInjectable.restartButton.visibility = View.GONE

                val previewImageURL = data.previewImageURL
                if (previewImageURL != null) {
                    // Reuses the tagged preview ImageView if this container already has one.
                    // Otherwise it adds one at index 0 so it draws beneath the container's other
                    // children.
                    var previewImg = videoInjectable.videoContainer
                        .findViewWithTag<ImageView>("previewImg")
                    if (previewImg == null) {
                        previewImg = ImageView(videoInjectable.view.context)
                        previewImg.scaleType = ImageView.ScaleType.CENTER_CROP
                        previewImg.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        previewImg.tag = "previewImg"
                        previewImg.id = View.generateViewId()
                        videoInjectable.videoContainer.addView(previewImg, 0)
                    }

                    previewImg.visibility = View.VISIBLE
                    NtvUtils.resizeAndSetImage(
                        previewImageURL,
                        previewImg,
                        ASPECT_FILL,
                        true
                    )
                }
            }

            Utils.injectOrRemoveISI(videoInjectable.videoContainer, data, videoInjectable)

            // Tap listeners
            videoInjectable.view.setOnClickListener { view ->
                launchFullscreenVideo(data, this, injectable, view)
            }
        } catch (e: Exception) {
            Log.error("Failed to inject native video ad with class: ${injectClass.name}", e)
            CoreErrorReporting.report(
                CoreCompositeError(
                    e,
                    "${NtvVideoAdInjector::class.simpleName} injectWithAd"
                )
            )
            data.setInvalid(e)
            return false
        }

        return true
    }

    // MARK: - Injector Companion

    companion object {

        /**
         * Creates the player if the ad doesn't have one yet, opens full screen, fires the ad's
         * content tracking keys and marks the player as user-clicked. If player creation failed,
         * nothing happens. Any Throwable is logged and reported instead of reaching the click
         * handler.
         */
        fun launchFullscreenVideo(
            data: NtvAdData,
            videoAdInjector: NtvVideoAdInjector<*>,
            injectable: NtvInjectable,
            view: View
        ) {
            try {
                if (data.videoPlayer == null) {
                    data.videoPlayer = createVideoPlayer(data, injectable as NtvVideoAdInjectable)
                }

                data.videoPlayer?.let {
                    VideoPlayer.FullScreenCompanion.launchFullScreen(data)
                    data.videoTracking?.events?.content?.trackingKeys?.let { trackingKeys ->
                        it.tracker?.fireTrackingKeys(trackingKeys, data)
                    }

                    it.userClicked = true
                }
            } catch (t: Throwable) {
                Log.error("Failed to launch fullscreen video", t)
                CoreErrorReporting.report(CoreCompositeError(t, "Video Ad Click"))
            }
        }

        private fun onAdChoicesClick(data: NtvAdData, videoInjectable: NtvVideoAdInjectable, view: View) {
            // Opens the ad's AdChoices URL in whatever activity handles ACTION_VIEW, using the
            // holder view's context.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.adChoicesUrl))
            videoInjectable.view.context.startActivity(intent)
        }

        private fun createVideoPlayer(data: NtvAdData, injectable: NtvVideoAdInjectable): VideoPlayer? {
            var videoPlayer: VideoPlayer? = null
            try {
                // A VAST tag or VAST URL selects the VAST player, and anything else gets the plain
                // player. If construction throws, the error is reported, the data is marked
                // invalid and null is returned.
                videoPlayer = if (data.vastTag != null || data.vastUrl != null) {
                    VastVideoPlayer(data, injectable)
                } else {
                    VideoPlayer(data, injectable)
                }
            } catch (e: Exception) {
                Log.error("Failed to create video player", e)
                CoreErrorReporting.report(
                    CoreCompositeError(
                        e,
                        "${NtvVideoAdInjector::class.simpleName} createVideoPlayer"
                    )
                )
                data.setInvalid(e)
            }

            return videoPlayer
        }
    }
}
