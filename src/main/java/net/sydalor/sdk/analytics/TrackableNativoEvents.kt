/*
 * Sends ad tracking requests for an NtvAdData through the Trackable callbacks. Each method reads
 * URLs or tag strings from the ad's coreAdData or video settings and skips empty values. It sends
 * plain URLs with CoreRequestService.request, and the callbacks report failed responses to
 * CoreErrorReporting. Third-party tag strings go through requestWithWebViewFor instead. Video
 * tracking keeps per-ad state in adData's tracked key sets, so repeated calls can suppress keys
 * already fired, and empty URLs are logged and reported rather than thrown.
 */
package net.sydalor.sdk.analytics

import android.view.View
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreRequestService
import com.sydalor.core.CoreSettings
import com.sydalor.core.Log
import com.sydalor.core.VideoTrackingProperties
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.utils.NtvUtils

class TrackableNativoEvents : Trackable {

    // Viewable impression
    override fun trackViewEvent(view: View?, adData: NtvAdData) {
        // When the ad has no core data nothing fires; otherwise the third-party tags are sent
        // first, whether or not the pixel URL is empty.
        adData.coreAdData?.let { coreAdData ->

            val thirdPartyTagsCallBack = coreAdData.vCPMThirdPartyTagsCallBack
            thirdPartyTagsCallBack?.let {
                if (it.isNotEmpty()) {
                    CoreRequestService.requestWithWebViewFor(it)
                }
            }
            val viewImpressionUrlString = coreAdData.vCPMImpressionPixelUrl

            if (viewImpressionUrlString.isNotEmpty()) {
                CoreRequestService.request(viewImpressionUrlString) { coreResponse ->
                    CoreErrorReporting.logResponseError(coreResponse, "Failed track vCPM", viewImpressionUrlString)
                    // The log text gains the tag phrase only when the tag string is non-null and
                    // non-empty.
                    val thirdPartyTags = thirdPartyTagsCallBack?.let{if (it.isNotEmpty()) " and third party tags" else ""} ?: ""
                    logAdEventFor("Viewable Impression tracking $thirdPartyTags fired.", adData, this)
                }
            } else {
                logAdEvent(adData, "Could not fire primary impression. Tracking URL is empty.")
                CoreErrorReporting.logError("vCPMImpressionPixelUrl is empty. -AdID:${coreAdData.adId}")
            }
        }
    }

    // CPM/inventory impression
    override fun trackViewState(view: View?, adData: NtvAdData) {

        // Unlike the other methods in this class, this one sends nothing while CoreSettings marks
        // tracking as disabled.
        if (CoreSettings.isTrackingDisabled) {
            return
        }
        adData.coreAdData?.let { coreAdData ->
            val impressionUrlString = coreAdData.impressionUrl
            if (impressionUrlString.isNotEmpty()) {
                // The callback logs the impression as fired before checking the response, so the
                // log line appears even when the request failed.
                CoreRequestService.request(impressionUrlString) { coreResponse ->
                    logAdEvent(adData, "CPM impression tracking fired.")
                    CoreErrorReporting.logResponseError(coreResponse, "Failed to track CPM", impressionUrlString)
                }

            } else {
                logAdEvent(adData, "Could not find URL to perform CPM/ inventory tracking.")
                CoreErrorReporting.logError("cpmImpressionPixelUrl is empty. -AdID:${coreAdData.adId}")
            }
        }
    }

    /**
     * Walks the requested keys in order and fires each key's tracking URL and optional extra URL,
     * recording keys in adData so later calls can skip them.
     */
    override fun trackVideoKeys(keysToTrack: List<String>, trackingKeys: Map<String, VideoTrackingProperties>, adData: NtvAdData) {
        for (key in keysToTrack) {
            Log.log("Tracking $key")

            if (key == null) { //fail safe
                break
            }
            // Keys with no entry in trackingKeys are skipped without any log or report.
            val videoProperties = trackingKeys[key] ?: continue

            // Keys already in the tracked-once or replay set are never fired again for this ad.
            // The multiple-times set is not checked, so type 2 keys fire on every call.
            if (adData.trackedOnceVideoKeys.contains(key) || adData.trackedReplayVideoKeys.contains(key)) {
                continue
            }

            // Key type: 0 replayable, 1 tracked once, 2 tracked multiple times
            when(videoProperties.type) {
                1 -> {
                    adData.trackedOnceVideoKeys.add(key)
                }
                2 -> {
                    adData.trackedMultipleVideoKeys.add(key)
                }
                // Only mute and unmute, compared case-insensitively, are recorded here. Other type
                // 0 keys and unknown types stay unrecorded and fire again on each call.
                0 -> {
                    if (key.equals("mute", true) || key.equals("unmute", true)) {
                        adData.trackedReplayVideoKeys.add(key)
                    }
                }
            }

            val videoTrackBaseUrl = adData.videoBaseTrackingUrl
            if (videoTrackBaseUrl.isNullOrEmpty()) {
                CoreErrorReporting.logError("Video tracking failed. Could not find base tracking url. AdID: ${adData.adID}")
                Log.warn("Video tracking failed. Could not find base tracking url. Please contact sdksupport@vendor.example.")
            } else {
                // For example, values ["a","b"], suffix "s" and base B give B + "a,b,s", while a
                // null or empty suffix gives B + "a,b".
                val itemTrackingToken = videoProperties.values.joinToString(",")
                val suffix = videoProperties.suffix
                val fireUrl = if (suffix?.isNotEmpty() == true) {
                    videoTrackBaseUrl + itemTrackingToken + "," + videoProperties.suffix
                } else {
                    videoTrackBaseUrl + itemTrackingToken
                }
                CoreRequestService.request(fireUrl) { coreResponse ->
                    CoreErrorReporting.logResponseError(coreResponse, "Failed fire video tracking", fireUrl)
                }
            }

            // The key's own URL is fired through the WebView path even when the base tracking URL
            // is missing.
            videoProperties.url?.let {
                if (it.isNotEmpty()) {
                    CoreRequestService.requestWithWebViewFor(it)
                }
            }
        }

    }

    override fun trackViewable(view: View, adData: NtvAdData) {

    }

    override fun trackAd(adData: NtvAdData) {

    }

    // CPM 3rd party tags
    override fun trackAdState(adData: NtvAdData) {
        adData.coreAdData?.let { coreAdData ->
            coreAdData.cpmThirdPartyTagsCallBack?.let {
                if (it.isNotEmpty()) {
                    logAdEvent(adData, "Third party tags for CPM impression will be fired.")
                    CoreRequestService.requestWithWebViewFor(it)
                }
            }
        }
    }

    // 70% impression tracking
    override fun trackAdEvent(adData: NtvAdData) {
        adData.coreAdData?.let { coreAdData ->

            coreAdData.trackingPixel.let {
                if (it.isNotEmpty()) {
                    CoreRequestService.request(it) { coreResponse ->
                        CoreErrorReporting.logResponseError(coreResponse, "Failed tracking percent70ImpressionPixelUrl", it)
                        logAdEvent(adData, "Pixel tracking fired")
                    }
                } else {
                    logAdEvent(adData, "Could not fire 70% impression. Tracking URL is null.")
                    CoreErrorReporting.logError("percent70ImpressionPixelUrl is empty. -AdID:${coreAdData.adId}")
                }
            }

            coreAdData.adSlotName?.let { tag ->

                if (tag.isNotEmpty()) {
                    // A valid URL is sent as a plain request whose empty callback ignores the
                    // response. Any other tag string is loaded through the WebView path.
                    if (NtvUtils.isValidUrl(tag)) {
                        // It's a URL fire normally
                        CoreRequestService.request(tag){}

                    } else {
                        // Use WebView to fire complicated tags
                        CoreRequestService.requestWithWebViewFor(tag)
                    }
                }
            }
        }
    }

    private fun logAdEvent(adData: NtvAdData?, message: String) {
        // Prefixes the message with the ad object's hash code, or 0 when adData is null, so lines
        // for one ad can be grouped.
        Log.log("${adData?.hashCode() ?: 0}: $message")
    }

    companion object {

        /**
         * Forwards the message to the instance's private logger; trackViewEvent calls it from its
         * request callback.
         */
        private fun logAdEventFor(method: String, adData: NtvAdData, trackableNativoEvents: TrackableNativoEvents) {
            trackableNativoEvents.logAdEvent(adData, method)
        }
    }
}
