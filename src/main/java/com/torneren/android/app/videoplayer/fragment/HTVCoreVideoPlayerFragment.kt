/*
 * Extends the Chromecast video player fragment with analytics, screen reader support and
 * app-specific UI behavior. onCreateView installs the player UI and its back-button handler before
 * the parent builds the view. When the parent asks for a progress tracker,
 * buildVideoProgressTracker combines the built-in trackers, chosen by two flags, with any
 * externally registered ones into one composite. Playback callbacks send Firebase, Braze and
 * generic analytics for the lead video, and for playlist items that are recommendations.
 * Accessibility state is read live from the system service on each check, so announcements and
 * control visibility follow the current screen reader setting.
 */
package com.torneren.android.app.videoplayer.fragment

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.media3.exoplayer.ExoPlayer

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feature_cream.CreamRecommendationsRepository
import com.torneren.android.app.feature_cream.FullVideoRecommendationData
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.VideoProgressTracker
import com.torneren.android.app.videoplayer.progresstracking.CompositeVideoTracker
import com.torneren.android.app.videoplayer.progresstracking.CreamRecommendationsVideoTracker
import com.torneren.android.app.videoplayer.progresstracking.FirebaseAnalyticsVideoTracker
import com.torneren.android.app.videoplayer.progresstracking.ParselyAnalyticsVideoTracker
import com.torneren.android.app.videoplayer.ui.CorePlayerUI
import com.torneren.android.app.videoplayer.ui.CorePlayerUIImpl
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * This class adds analytics tracking and
 * HTV-specific behavior to the core video player
 */
open class HTVCoreVideoPlayerFragment : HTVChromecastVideoPlayerFragment() {

    private var enableFullscreenButtons = false
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var playerUI: CorePlayerUI

    //Analytics
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()
    private val analyticsService: IAnalyticsService by inject()
    private val brazeAnalytics: BrazeAnalytics by inject()

    //Recommendations
    private val creamRepository: CreamRecommendationsRepository by inject()

    /**
     * False when the fragment has no context or the system service is unavailable.
     */
    private val accessibilityIsEnabled: Boolean
        get() = getAccessibilityManager()?.isEnabled ?: false
    /**
     * Touch exploration being on is the signal used here for an active screen reader.
     */
    private val screenReaderIsEnabled: Boolean
        get() = getAccessibilityManager()?.isTouchExplorationEnabled ?: false


    // The flag to remove/add all Firebase analytics trackers
    override var trackFirebaseAnalytics = true


    // The flag to remove/add Cream Recommendations trackers
    override var enableCreamRecommendations = true


    // Extra trackers added from outside, appended to the built-in ones
    private val extraVideoTrackers = mutableListOf<VideoProgressTracker>()


    //Overrides
    override fun addVideoProgressTracker(tracker: VideoProgressTracker) {
        // Only trackers present when buildVideoProgressTracker runs are included, because that
        // method copies this list into a new one; duplicates are kept, so adding the same tracker
        // twice registers it twice.
        extraVideoTrackers.add(tracker)
    }

    override fun removeVideoProgressTracker(tracker: VideoProgressTracker) {
        // Removes only the first matching entry and does nothing if the tracker is absent; a
        // composite that was already built keeps its copy.
        extraVideoTrackers.remove(tracker)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created before delegating to super, so playerUI is initialized by the time the parent's
        // view creation runs.
        playerUI = CorePlayerUIImpl(this).apply {
            onBackButtonClick = { onBackButtonClicked() }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so turning a screen reader on or off while the fragment
        // was paused takes effect on return.
        toggleControlsAlwaysVisible(isInAccessibilityModeAndItsUsingScreenReader())
    }

    private fun getAccessibilityManager(): AccessibilityManager? =
        context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    private fun isInAccessibilityModeAndItsUsingScreenReader(): Boolean =
        accessibilityIsEnabled && screenReaderIsEnabled

    override fun onAdEvent(adEvent: AdEvent) {
        super.onAdEvent(adEvent)
        // Once an ad finishes and content resumes, screen reader users get the controls back
        // without having to find them by touch.
        if (adEvent.type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
            if (isInAccessibilityModeAndItsUsingScreenReader()) {
                showControls(true)
            }
        }
    }

    override fun onControlsShown() {
        if (isInAccessibilityModeAndItsUsingScreenReader()) {
            // Announcements are sent only when a screen reader is active, so sighted users hear
            // nothing.
            val event =
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                    .apply {
                        contentDescription = "Video controls are being displayed"
                    }
            getAccessibilityManager()?.sendAccessibilityEvent(event)
        }
    }

    override fun onControlsHidden() {
        if (isInAccessibilityModeAndItsUsingScreenReader()) {
            val event =
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                    .apply {
                        contentDescription = "Video controls hidden"
                    }
            getAccessibilityManager()?.sendAccessibilityEvent(event)
        }
    }

    // Tracker
    override fun buildVideoProgressTracker(playerInstance: ExoPlayer): VideoProgressTracker {
        // Order is fixed: Parsely first, then Firebase and Cream depending on their flags, then
        // the extras. With both flags false and no extras, the composite wraps only the Parsely
        // tracker.
        val trackersListToKeep = mutableListOf<VideoProgressTracker>()
        //Mandatory tracker
        trackersListToKeep.add(ParselyAnalyticsVideoTracker(playerInstance, this))

        //Review-able trackers
        if (trackFirebaseAnalytics) {
            trackersListToKeep.add(
                FirebaseAnalyticsVideoTracker(
                    playerInstance,
                    this.firebaseAnalyticsManager
                )
            )
        }
        if (enableCreamRecommendations) {
            trackersListToKeep.add(
                CreamRecommendationsVideoTracker(
                    playerInstance,
                    this,
                    creamRepository
                )
            )
        }

        //Add the extra trackers
        trackersListToKeep.addAll(extraVideoTrackers)

        //Create the composite tracker,
        return CompositeVideoTracker(
            playerInstance,
            trackersListToKeep
        )
    }

    private fun getEnableFullscreenButtons(): Boolean =
        activity is ArticleDetailActivity

    override fun updateButtonsAndCaptionsVisibilities() {
        super.updateButtonsAndCaptionsVisibilities()
        // True for any orientation other than landscape, including portrait and undefined.
        val showFullscreenDoor = resources.configuration.orientation != ORIENTATION_LANDSCAPE
        // The button is enabled only when the host activity is ArticleDetailActivity; in any other
        // host it is disabled whatever the orientation.
        playerUI.showFullScreenButton(getEnableFullscreenButtons(), showFullscreenDoor)
    }


    //HTV Specific things
    private fun onBackButtonClicked() {
        (activity as? HTVActivity)?.finish(false)
    }



    override fun onDetailContentFetchedAndAboutToPlay(content: DetailContent) {
        // Runs once per fetched detail content, before playback starts.
        sendLeadVideoAnalytics(content)
    }

    override fun onAboutToPlayNextVideo(item: PlaylistItem) {
        // Items that are not recommendations send no analytics from this callback.
        if (item.isRecommendation) {
            sendVideoRecommendationAnalytics(item)
        }
    }


    // Analytics
    private fun sendLeadVideoAnalytics(detailContent: DetailContent) {
        val meta: Meta? = detailContent.meta
        val contentType: ContentType? = detailContent.type
        val contentTypeName: String? = contentType?.name

        val coid: Int = detailContent.coid
        // A missing publish date or UUID becomes an empty string, so the Firebase bundle always
        // carries every dimension key.
        val publishDate: String = detailContent.pub_date?.toString() ?: ""
        val videoUUID: String = detailContent.uuid ?: ""

        //Firebase dimensions
        val bundle = Bundle().apply {
            putString(FirebaseAnalyticsDimension.Coid.name, coid.toString())

            putString(FirebaseAnalyticsDimension.PublishDate.name, publishDate)

            putString(FirebaseAnalyticsDimension.VideoUUID.name, videoUUID)
        }

        val eventCategory: String
        // Any other content type, including a null type, counts as a clip. For example, a
        // livevideo item sends VideoType "Live" with category "view-L", while a regular clip sends
        // "Clip" with "view".
        if (contentType == ContentType.livevideo) {
            bundle.putString(FirebaseAnalyticsDimension.VideoType.name, "Live")
            eventCategory = "view-L"
        } else {
            bundle.putString(FirebaseAnalyticsDimension.VideoType.name, "Clip")
            eventCategory = "view"
        }
        val event = FirebaseEvent.VideoClicked(bundle)

        //Braze analytics for watched video
        brazeAnalytics.watchedAVideo(meta, coid)

        // Firebase Analytics
        firebaseAnalyticsManager.sendVideoEvent(event, meta)
        // Screen view and event analytics
        analyticsService.sendScreenView(meta, contentTypeName, coid.toString())
        // The generic event for the lead video always uses category "video", a null label and
        // value 0; the action varies between "view" and "view-L".
        analyticsService.sendEvent(
            meta, AnalyticsInfo(
                "video",
                eventCategory,
                label = null,
                value = 0,
                videoUUID
            )
        )
    }

    private fun sendVideoRecommendationAnalytics(item: PlaylistItem) {
        // If sourceContent is not FullVideoRecommendationData, meta stays null, but both events
        // are still sent with null meta.
        val fullVideoRecommendationData = item.sourceContent as? FullVideoRecommendationData
        val magnumContent = fullVideoRecommendationData?.magnumData

        val meta: Meta? = magnumContent?.meta
        // The tag applies only to the next Timber call on this thread, which is the debug line
        // below.
        Timber.tag(LOG_TAG)
        Timber.d("recommendation's magnumContent: $magnumContent")

        val event = FirebaseEvent.VideoClicked(
            Bundle().apply {
                putString(FirebaseAnalyticsDimension.Coid.name, item.id.toString())
                putString(FirebaseAnalyticsDimension.PublishDate.name, item.date.toString())
                putString(
                    FirebaseAnalyticsDimension.VideoUUID.name, item.videoUUID ?: ""
                )
                // The fixed type "cream_video" separates recommendation plays from the lead
                // video's "Live" or "Clip" values.
                putString(FirebaseAnalyticsDimension.VideoType.name, "cream_video")
            }
        )
        firebaseAnalyticsManager.sendVideoEvent(event, meta)

        // Unlike the lead-video event, the label here carries the video UUID and the title is
        // included; both may be null.
        val info = AnalyticsInfo(
            category = "cream_video",
            action = "view",
            label = item.videoUUID,
            value = 0L,
            videoUUID = item.videoUUID,
            videoTitle = item.title
        )

        analyticsService.sendEvent(magnumContent?.meta, info)
    }

}
