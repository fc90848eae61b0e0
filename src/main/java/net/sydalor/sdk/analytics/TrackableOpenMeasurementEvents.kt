/*
 * Sends ad lifecycle signals for this SDK's ad views to the Open Measurement SDK. The companion's
 * initialize downloads the OM JavaScript, activates Omid and registers an instance with
 * TrackableEventNotifier. trackViewable then builds one AdSession per ad from the verification
 * resources and stores the session, its AdEvents and, for video ads, its MediaEvents on NtvAdData.
 * The other Trackable callbacks read those stored objects through safe calls, so before
 * trackViewable has stored them they log at most and send nothing. Each trigger asks
 * fireImpression for one impression type, and only the type derived from the ad's rateType is
 * sent.
 */
package net.sydalor.sdk.analytics

import android.view.SurfaceView
import android.view.View
import com.iab.omid.library.nativo.Omid
import com.iab.omid.library.nativo.adsession.AdEvents
import com.iab.omid.library.nativo.adsession.AdSession
import com.iab.omid.library.nativo.adsession.AdSessionConfiguration
import com.iab.omid.library.nativo.adsession.AdSessionContext
import com.iab.omid.library.nativo.adsession.CreativeType
import com.iab.omid.library.nativo.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.nativo.adsession.ImpressionType
import com.iab.omid.library.nativo.adsession.Owner
import com.iab.omid.library.nativo.adsession.Partner
import com.iab.omid.library.nativo.adsession.VerificationScriptResource
import com.iab.omid.library.nativo.adsession.media.MediaEvents
import com.iab.omid.library.nativo.adsession.media.PlayerState
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreRequestService
import com.sydalor.core.CoreUtil
import com.sydalor.core.Log
import com.sydalor.core.VideoTrackingProperties
import java.net.URL
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.utils.NtvUtils

/**
 * Tracks Ad events to third parties
 */
internal class TrackableOpenMeasurementEvents : Trackable {

    /**
     * Event keys compared against each entry of keysToTrack in trackVideoKeys; the "mute" and
     * "unmute" keys are compared there as literals.
     */
    private val pauseEvent = "pause"
    private val resumeEvent = "resume"
    private val videoStartEvent = "videoStart"
    private val videoEndEvent = "videoEnd"
    private val exitFullscreenEvent = "exitFullscreen"
    private val fullscreenEvent = "fullscreen"

    /**
     * Progress keys that map to the OM quartile calls, plus the skip key and the key that can
     * trigger a rateType 5 impression.
     */
    private val quartile25Event = "25%"
    private val midpointEvent = "50%"
    private val quartile75Event = "75%"
    private val skippedEvent = "video_skipped"
    private val vviEvent = "vvi"

    /**
     * The name of the partner, e.g. your organization.
     */
    val partnerName = "Nativo"

    /**
     * An optional VAST output parameter specifying the URL for the content associated with the player or page.
     */
    val contentUrl = ""

    /**
     * Additional data to pass in the Ad Session Context. By default, this is empty.
     */
    val customReferenceData = ""

    /**
     * Asks for a VIEWABLE impression, so an impression is only sent when rateType is 3; a null
     * view returns before any check.
     */
    override fun trackViewEvent(view: View?, adData: NtvAdData) {
        if (view == null) return
        val coreAdData = adData.coreAdData

        // Only core data that exists and is marked unconfigured blocks tracking; a null coreAdData
        // lets the call go on, and the same rule recurs in every callback.
        if (coreAdData != null && !coreAdData.isConfigured) return

        fireImpression(adData, ImpressionType.VIEWABLE)
    }

    /**
     * When ad content is available, starts the OM session and sends loaded through reportLoaded,
     * then asks for a BEGIN_TO_RENDER impression, which is sent only for rateType 2.
     */
    override fun trackViewState(view: View?, adData: NtvAdData) {
        val coreAdData = adData.coreAdData
        if (coreAdData != null && !coreAdData.isConfigured) return

        if (adData.isAdContentAvailable()) {
            val coreData = adData.coreAdData
            if (coreData != null) {
                // didTrack stops the loaded event and the begin-to-render impression from being
                // sent twice for the same ad.
                if (coreData.didTrack) {
                    Log.debug("${adData.hashCode()} ad already tracked")
                    return
                }
            }

            // reportLoaded runs first because it starts the session, and OM events are sent on a
            // started session.
            reportLoaded(adData)
            fireImpression(adData, ImpressionType.BEGIN_TO_RENDER)
        }
    }

    /*
    Creates the Open Measurement session for the ad view and registers the view with it
     */
    override fun trackViewable(view: View, adData: NtvAdData) {
        val coreAdData = adData.coreAdData

        if (coreAdData != null && !coreAdData.isConfigured) return

        // A session already stored on the ad is reused, so a second call, such as the one made
        // after leaving fullscreen, only registers the view again and rebuilds the event objects.
        var adSession: AdSession? = adData.omSession
        if (adSession == null) {
            adSession = try {

                // Create an ArrayList to collect verification scripts
                val scriptResources = arrayListOf<VerificationScriptResource>()

                //build verification resources from the tracking data of the core ad data
                adData.coreAdData?.omSdkTrackingData?.apply {
                    // Entries with parameters use the with-parameters factory, passing vendorKey
                    // even when it is null; entries without parameters use it with null parameters
                    // when a vendorKey exists, else the without-parameters factory. A malformed
                    // URL throws and aborts the whole session through the catch below.
                    for (entry in this) {
                        val vendorKey = entry.vendorKey
                        val verificationUrl = entry.javascriptResourceUrl
                        val verificationParameters = entry.verificationParameters
                        scriptResources.add(
                                if (verificationParameters == null) {
                                    if (vendorKey != null) {
                                        VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, URL(verificationUrl), null)
                                    } else {
                                        VerificationScriptResource.createVerificationScriptResourceWithoutParameters(URL(verificationUrl))
                                    }
                                } else {
                                    VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, URL(verificationUrl), verificationParameters)
                                }
                        )
                    }
                }

                // add the verification script from the core config, if enabled
                if (CoreConfigService.config.hasVerificationScript) {
                    // The config-level verification script is added after the per-ad ones.
                    scriptResources.add(
                            VerificationScriptResource.createVerificationScriptResourceWithoutParameters(URL(CoreConfigService.config.verificationScriptUrl))
                    )

                }

                // With no verification scripts at all, no session is created and the error log
                // below is written.
                if (scriptResources.size > 0) {
                    // The native context carries the OM JavaScript text downloaded in initialize;
                    // it is still null when that download failed or has not finished.
                    val context = AdSessionContext.createNativeAdSessionContext(
                            Partner.createPartner(partnerName, CoreUtil.sdkVersion),
                            omSdkScript,
                            scriptResources,
                            customReferenceData,
                            contentUrl
                    )
                    // Same table as in fireImpression, so the impression type declared to OM
                    // matches the one fireImpression lets through: rateType 8 gives ONE_PIXEL, 4
                    // through 7 give OTHER, and 1 or 0 give UNSPECIFIED.
                    val impTyp = when (adData.rateType) {
                        8 -> ImpressionType.ONE_PIXEL
                        2 -> ImpressionType.BEGIN_TO_RENDER
                        3 -> ImpressionType.VIEWABLE
                        4 -> ImpressionType.OTHER
                        5 -> ImpressionType.OTHER
                        6 -> ImpressionType.OTHER
                        7 -> ImpressionType.OTHER
                        else -> ImpressionType.UNSPECIFIED
                    }
                    // The arguments are creative type, impression type, impression owner, media
                    // events owner and whether verification scripts are isolated. Video ad types
                    // declare a NATIVE media events owner, all other types NONE, which matches
                    // MediaEvents being created only for video below.
                    val config = if (adData.adType == NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY ||
                            adData.adType == NtvAdData.AdType.VIDEO_CLICK_TO_PLAY) {
                        AdSessionConfiguration.createAdSessionConfiguration(
                                CreativeType.VIDEO,
                                impTyp,
                                Owner.NATIVE,
                                Owner.NATIVE,
                                false
                        )
                    } else {
                        AdSessionConfiguration.createAdSessionConfiguration(
                                CreativeType.NATIVE_DISPLAY,
                                impTyp,
                                Owner.NATIVE,
                                Owner.NONE,
                                false)
                    }
                    AdSession.createAdSession(config, context)
                } else null
            } catch (ex: Exception) {
                // The error is reported only when an equal error is not already in reportedErrors;
                // the session result becomes null.
                val e = CoreCompositeError(ex, "OMSDK createAdSession")
                if (!CoreErrorReporting.reportedErrors.contains(e)) {
                    CoreErrorReporting.report(e)
                }
                null
            }
        }

        if (adSession == null) {
            Log.error("Failed to create Open Measurement tracking session.")
        } else {
            //store adSession
            adData.omSession = adSession
            //register ad view
            try {
            // Registers the measured view and creates the AdEvents that reportLoaded and
            // fireImpression use; failures here are reported but leave the stored session in
            // place.
            adSession.registerAdView(view)
                adData.omEvents = AdEvents.createAdEvents(adSession)

            // MediaEvents and friendly obstructions are only set up for the two video ad types, in
            // step with the NATIVE media events owner chosen above.
            if (adData.adType == NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY ||
                    adData.adType == NtvAdData.AdType.VIDEO_CLICK_TO_PLAY) {
                adData.omVideoEvents = MediaEvents.createMediaEvents(adSession)

                addFriendlyObstructions(adData)
            }

            } catch (e: Exception) {
                Log.debug("Failed to setup OpenMeasurement ad events", e)
                val coreError = CoreCompositeError(e, "Failed to setup OpenMeasurement ad events. AdId: " + adData.adID)
                CoreErrorReporting.report(coreError)
            }
        }
    }

    /**
     * Asks for a ONE_PIXEL impression, which is sent only when rateType is 8.
     */
    override fun trackAdEvent(adData: NtvAdData) {
        val coreAdData = adData.coreAdData
        if (coreAdData != null && !coreAdData.isConfigured) return

        fireImpression(adData, ImpressionType.ONE_PIXEL)
    }

    /**
     * Translates player keys into OM media calls in list order on a main-thread coroutine; once
     * videoComplete is set, later calls return at once. Any exception, including a null
     * videoPlayer hitting the non-null assertion, stops the remaining keys, is reported, and sets
     * videoComplete, so tracking for that video ends.
     */
    override fun trackVideoKeys(keysToTrack: List<String>, trackingKeys: Map<String, VideoTrackingProperties>, adData: NtvAdData) {
        val coreAdData = adData.coreAdData
        if (coreAdData != null && !coreAdData.isConfigured) return
        if (adData.videoComplete) return

        MainScope().launch {
            try {
                for (key in keysToTrack) {
                    Log.debug("Om Tracker called on ad ${adData.adID} for event $key")
                    val ntvVideoPlayer = adData.videoPlayer!!
                    if (key == videoStartEvent) {
                        // OM start receives the player's duration, with volume 1 when unmuted and
                        // 0 when muted.
                        val startTime = ntvVideoPlayer.duration
                        var volume = 0f
                        if (!ntvVideoPlayer.isMuted()) {
                            volume = 1f
                        }
                        adData.omVideoEvents?.start(startTime, volume)
                        // rateType 7 counts its impression at video start, 5 at the vvi key and 6
                        // at video end; all three map to OTHER, so the OTHER request passes the
                        // check in fireImpression.
                        if (adData.rateType == 7) {
                            fireImpressionFor(this@TrackableOpenMeasurementEvents, adData, ImpressionType.OTHER)
                        }
                    } else if (key == vviEvent) {
                        if (adData.rateType == 5) fireImpressionFor(this@TrackableOpenMeasurementEvents, adData, ImpressionType.OTHER)
                    } else if (key == quartile25Event) {
                        adData.omVideoEvents?.firstQuartile()
                    } else if (key == midpointEvent) {
                        adData.omVideoEvents?.midpoint()
                    } else if (key == quartile75Event) {
                        adData.omVideoEvents?.thirdQuartile()
                    } else if (key == videoEndEvent) {
                        // The impression is sent before complete, and videoComplete makes any
                        // later keys for this ad get ignored.
                        if (adData.rateType == 6) fireImpressionFor(this@TrackableOpenMeasurementEvents, adData, ImpressionType.OTHER)
                        adData.omVideoEvents?.complete()
                        adData.videoComplete = true
                    } else if (key == pauseEvent) {
                        adData.omVideoEvents?.pause()
                    } else if (key == resumeEvent) {
                        adData.omVideoEvents?.resume()
                    } else if (key == skippedEvent) {
                        adData.omVideoEvents?.skipped()
                    } else if (key == fullscreenEvent) {
                        adData.omVideoEvents?.playerStateChange(PlayerState.FULLSCREEN)
                    } else if (key == exitFullscreenEvent) {
                        adData.omVideoEvents?.playerStateChange(PlayerState.NORMAL)
                        // After leaving fullscreen, the inline player view is registered again
                        // with the existing session.
                        trackViewable(ntvVideoPlayer.videoInjectable.getView(), adData)
                    } else if (key == "mute") {
                        adData.omVideoEvents?.volumeChange(0f)
                    } else if (key == "unmute") {
                        adData.omVideoEvents?.volumeChange(1f)
                    }
                }
            } catch (ex: Exception) {
                CoreErrorReporting.reportError(CoreCompositeError(ex, "trackVideoProgressInternal"))
                adData.videoComplete = true
            }
        }

    }

    override fun trackAdState(adData: NtvAdData) {
        // no-op
    }

    /**
     * Asks for an OTHER impression, sent for rateType 4 through 7.
     */
    override fun trackAd(adData: NtvAdData) {
        val data = adData.coreAdData
        if (data != null && !data.isConfigured) return

        fireImpression(adData, ImpressionType.OTHER)
    }

    companion object {
        /**
         * Does nothing without a stored session. Direct children of the video container are
         * declared as video-control obstructions, except SurfaceView instances, which stay
         * measured; nested descendants are not visited. The play button, restart button and
         * progress bar are then added when present.
         */
        internal fun addFriendlyObstructions(ntvAdData: NtvAdData) {
            val adSession = ntvAdData.omSession

            if (adSession != null) {
                //add all views within video container to the ad session except surface view
                val videoContainer = ntvAdData.videoPlayer?.videoInjectable?.videoContainer
                videoContainer?.apply {
                    for (i in 0 until videoContainer.childCount) {
                        val view = videoContainer.getChildAt(i)
                        if (view !is SurfaceView) {
                            adSession.addFriendlyObstruction(view, FriendlyObstructionPurpose.VIDEO_CONTROLS, null)
                        }
                    }
                }
                //add views related to video controls
                ntvAdData.videoPlayer?.videoInjectable?.playButton?.let { playIcon -> adSession.addFriendlyObstruction(playIcon, FriendlyObstructionPurpose.VIDEO_CONTROLS, null) }
                ntvAdData.videoPlayer?.videoInjectable?.restartButton?.let { restartButton -> adSession.addFriendlyObstruction(restartButton, FriendlyObstructionPurpose.VIDEO_CONTROLS, null) }
                ntvAdData.videoPlayer?.videoInjectable?.progressBar?.let { progressBar -> adSession.addFriendlyObstruction(progressBar, FriendlyObstructionPurpose.VIDEO_CONTROLS, null) }

            }
        }

        /**
         * Delegates to fireImpression; the trackable argument does not affect the result.
         */
        private fun fireImpressionFor(trackable: TrackableOpenMeasurementEvents, data: NtvAdData, impressionType: ImpressionType) {
            fireImpression(data, impressionType)
        }

        // OM SDK JS content, loaded in initialize
        var omSdkScript: String? = null

        /**
         * Requests the OM JavaScript from the configured URL and, in the callback, reports the
         * response, stores its text, activates Omid with the context held in NtvUtils and
         * registers a new tracker instance. An exception in any of these steps is logged, and the
         * steps after it do not run.
         */
        internal fun initialize(onComplete: () -> Unit) {
            val omJsUrl = CoreConfigService.config.omJsUrl

            CoreRequestService.request(omJsUrl) { response ->
                try {
                    CoreErrorReporting.reportResponse(
                            response,
                            "requestOMJSContent",
                            CoreConfigService.config.omJsUrl
                    )

                    // A null response leaves omSdkScript null.
                    omSdkScript = response?.text
                    Omid.activate(NtvUtils.contextRef!!.get())
                    // The tracker is only registered when activation did not throw, so without it
                    // no OM tracking runs through the notifier.
                    TrackableEventNotifier.trackables.add(TrackableOpenMeasurementEvents())
                } catch (ex: java.lang.Exception) {
                    Log.error(ex.message)
                }
                // onComplete is outside the try, so the caller is notified on success and failure
                // alike.
                onComplete()
            }
        }


        /**
         * Without ad content nothing is sent. Otherwise the session is started before loaded is
         * sent; both calls do nothing when trackViewable has not stored a session or events.
         */
        private fun reportLoaded(ntvAdData: NtvAdData) {
            if (!ntvAdData.isAdContentAvailable()) {
                Log.debug("OM SDK tracking not called. No ad available")
                return
            }

            ntvAdData.omSession?.start()

            ntvAdData.omEvents?.loaded()

            Log.debug("Om Tracker called for loaded for ad ${ntvAdData.hashCode()}")
        }

        /**
         * Each trigger passes the type it stands for, and only the type matching rateType is sent.
         * For rateType 3, trackViewEvent's VIEWABLE is sent, while trackViewState's
         * BEGIN_TO_RENDER and trackAdEvent's ONE_PIXEL are dropped.
         */
        internal fun fireImpression(ntvAdData: NtvAdData, type: ImpressionType) {
            if (!ntvAdData.isAdContentAvailable()) {
                return
            }

            val impressionType: ImpressionType = when (ntvAdData.rateType) {
                8 -> ImpressionType.ONE_PIXEL
                2 -> ImpressionType.BEGIN_TO_RENDER
                3 -> ImpressionType.VIEWABLE
                4 -> ImpressionType.OTHER
                5 -> ImpressionType.OTHER
                6 -> ImpressionType.OTHER
                7 -> ImpressionType.OTHER
                else -> ImpressionType.UNSPECIFIED
            }

            if (type == impressionType) {
                Log.debug("Om Tracker called for impression of type $type" + "ntv type" + ntvAdData.rateType)
                // Sends nothing when AdEvents were not created for this ad.
                ntvAdData.omEvents?.impressionOccurred()
            }
        }
    }


}
