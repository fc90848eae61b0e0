/*
 * Supplies the views of a video ad to the ad SDK and receives its playback events, implementing
 * both NtvVideoAdInjectable and VideoEventListener on one object. getLayout names the layout and
 * bindViews caches the inflated views in lateinit fields, partly through public setters that also
 * let other code swap a view afterwards. getVideoEventListener returns this object, so the video
 * callbacks below arrive here; each one only logs. Getters for lateinit fields throw until
 * bindViews has run, while the date label and author image are reported as null.
 */
package com.torneren.android.feature_article_details.ui.nativo

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.R
import java.util.Date
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.video.VideoEventListener
import net.sydalor.sdk.video.VideoPlaybackError
import net.sydalor.sdk.video.VideoPlayer
import net.sydalor.sdk.video.VideoState
import timber.log.Timber

class NativoVideoAd : NtvVideoAdInjectable, VideoEventListener {
    private lateinit var adContainerView: View
    private lateinit var textureViewContainer: View
    private lateinit var playButton: ImageView
    private lateinit var restartButton: ImageView
    private lateinit var nativoVideoFrame: FrameLayout
    private lateinit var titleLabel: TextView
    private lateinit var authorLabel: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var nativoVideoPreviewTextTV: TextView
    private lateinit var adChoicesIV: ImageView
    private lateinit var sponsoredIndicator: View
    /**
     * Never assigned in this class, so getIsiContentView always returns null.
     */
    private var isiContentView: FrameLayout? = null
    override fun getLayout(context: Context): Int {
        return R.layout.nativo_video_ad
    }

    override fun getDateLabel(): TextView? {
        return null
    }

    override fun getVideoContainer(): FrameLayout? {
        return nativoVideoFrame
    }

    /**
     * Returning this routes the video callbacks to the overrides further down in this same
     * instance.
     */
    override fun getVideoEventListener(): VideoEventListener? {
        return this
    }

    /**
     * Declared non-null, unlike the other getters, so the play button must be bound before this is
     * called.
     */
    override fun getPlayButton(): ImageView {
        return playButton
    }

    fun setPlayButton(playButton: ImageView) {
        this.playButton = playButton
    }

    override fun getRestartButton(): ImageView? {
        return restartButton
    }

    fun setRestartButton(restartButton: ImageView) {
        this.restartButton = restartButton
    }

    override fun getTitleLabel(): TextView? {
        return titleLabel
    }

    fun setTitleLabel(titleLabel: TextView) {
        this.titleLabel = titleLabel
    }

    override fun getAdChoicesImageView(): ImageView? {
        return adChoicesIV
    }

    override fun getPreviewTextLabel(): TextView? {
        return nativoVideoPreviewTextTV
    }

    override fun getIsiContentView(): FrameLayout? {
        return isiContentView
    }

    override fun getAuthorLabel(): TextView? {
        return authorLabel
    }

    fun setAuthorLabel(authorLabel: TextView) {
        this.authorLabel = authorLabel
    }

    /**
     * Only ever shows the indicator: a false flag leaves its visibility as the layout or an
     * earlier call left it.
     */
    override fun displaySponsoredIndicators(isSponsored: Boolean) {
        if (isSponsored) {
            sponsoredIndicator.visibility = View.VISIBLE
        }
    }

    override fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun setProgressBar(progressBar: ProgressBar) {
        this.progressBar = progressBar
    }

    /**
     * Logged at warning level, unlike the other callbacks, and neither the error nor the player is
     * inspected.
     */
    override fun onVideoError(error: VideoPlaybackError, player: VideoPlayer) {
        Timber.tag(LOG_TAG).w("nativo onVideoError")
    }

    override fun onVideoExitFullscreen(player: VideoPlayer) {
        Timber.tag(LOG_TAG).d("nativo onVideoExitFullscreen")
    }

    override fun onVideoFullscreen(player: VideoPlayer) {
        Timber.tag(LOG_TAG).d("nativo onVideoFullscreen")
    }

    override fun onVideoLearnMore(player: VideoPlayer) {
        Timber.tag(LOG_TAG).d("nativo onVideoLearnMore")
    }

    override fun onVideoLoaded(player: VideoPlayer) {
        Timber.tag(LOG_TAG).d("nativo onVideoLoaded")
    }

    /**
     * Logs once per call without the progress value, so the log volume follows how often progress
     * is reported.
     */
    override fun onVideoProgress(progress: Long, player: VideoPlayer) {
        Timber.tag(LOG_TAG).d("nativo onVideoProgress")
    }

    override fun onVideoStateChange(state: VideoState, player: VideoPlayer) {
        Timber.tag(LOG_TAG).d("nativo onVideoStateChange")
    }

    override fun getView(): View {
        return adContainerView
    }

    override fun getAuthorImageView(): ImageView? {
        return null
    }

    /**
     * adContainerView keeps the root passed in so getView returns it; five views go through the
     * public setters and the rest are assigned directly, which has the same effect here.
     */
    override fun bindViews(v: View) {
        adContainerView = v
        textureViewContainer = v.findViewById(R.id.nativoVideoTextureView_container)
        nativoVideoFrame = v.findViewById(R.id.nativoVideoFrame)
        nativoVideoPreviewTextTV = v.findViewById(R.id.nativoVideoPreviewTextTV)
        setPlayButton(v.findViewById(R.id.nativoVideoPlayIV))
        setRestartButton(v.findViewById(R.id.nativoVideoRestartIV))
        setTitleLabel(v.findViewById(R.id.nativoVideoTitle))
        setAuthorLabel(v.findViewById(R.id.nativoVideoAuthorNameTV))
        sponsoredIndicator = v.findViewById(R.id.nativoVideoSponsoredIndicator)
        setProgressBar(v.findViewById(R.id.nativoVideoTextureView_progress_bar))
        adChoicesIV = v.findViewById(R.id.nativoVideoAdChoicesIV)
    }

    /**
     * Same rule as the native ad: null in gives null out, and any other date is formatted
     * month-day-year by HtvDateUtils.
     */
    override fun formatDate(date: Date?): String? {
        if (date == null) {
            return null
        }
        return HtvDateUtils.getMonthDayYearDate(date, null)
    }

    override fun getShouldPrependAuthorByline(): Boolean {
        return false
    }
}
