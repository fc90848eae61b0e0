/*
 * Connects one ad container to the IMA SDK: it builds an ads loader around the container's ad UI
 * view and video player, turns commands from handleEvent into IMA calls, and turns IMA callbacks
 * into JSON events sent to a weakly held delegate. A REQUEST_AD command is passed to the delegate,
 * while requestAdsWithTag sends the actual IMA request. The ads manager exists only after the
 * loaded listener fires, so INIT_AD, START_AD, PAUSE_AD, RESUME_AD and SKIP_AD do nothing before
 * that. The adsLoader, adsManager and isAdDisplayed fields are shared by the listeners, the
 * command handler and clearResources, which nulls both IMA objects so that later commands become
 * no-ops.
 */
package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.extensions.removeFromSuperview
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalAdErrorPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalAdEventType
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalAdImpressionPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalAdLoadedPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalGenericPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalInitAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalRequestAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalResizeAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalSetAdVolumePayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

import java.lang.ref.WeakReference

import kotlinx.serialization.json.Json

private const val TAG = "IMAPlayerController"

/**
 * If context is null, or the container has no ad UI view or player, no loader is built and every
 * IMA call here does nothing; density converts view pixels to dp for the loaded payload.
 */
internal class IMAPlayerController(
    context: Context?,
    private val imaPlayerContainer: IMAPlayerContainer,
    val containerId: String,
    private val density: Float
): IMAPlayerContainerDelegate {

    /**
     * Created once in init, and set to null by clearResources; it is never recreated afterwards.
     */
    private var adsLoader: AdsLoader? = null
    /**
     * Set only by the loaded listener, so each successful response replaces it; requestAdsWithTag
     * destroys the previous one first.
     */
    private var adsManager: AdsManager? = null
    /**
     * Set true by pauseContent on STARTED and false by resumeContent on completion or error; the
     * container can also write it through imaPlayerContainerIsAdDisplayed.
     */
    var isAdDisplayed: Boolean  = false
    /**
     * Held weakly, so the controller does not keep its owner alive; once the owner is collected,
     * every callback and published event is skipped.
     */
    var delegate: WeakReference<IMAPlayerControllerDelegate> = WeakReference(null)

    /**
     * Exposes the same flag to the container, so both names read and write the single
     * isAdDisplayed value.
     */
    override var imaPlayerContainerIsAdDisplayed: Boolean
        get() = isAdDisplayed
        set(value) {
            isAdDisplayed = value
        }

    init {
        val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
        imaSdkSettings.language = "en"

        val sdkFactory = ImaSdkFactory.getInstance()
        // The labelled run lets any missing prerequisite leave setup with return@setup without
        // returning from init itself.
        run setup@{
            val adUIContainer = imaPlayerContainer.adUIContainer ?: return@setup
            val player = imaPlayerContainer.videoAdPlayer ?: return@setup
            if (context == null) {
                return@setup
            }
            val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
                adUIContainer,
                player
            )
            adsLoader = sdkFactory.createAdsLoader(
                context,
                imaSdkSettings,
                adDisplayContainer
            )
            // Fires when a request fails before a manager exists; the event carries IMA's numeric
            // error code, and the container is hidden.
            adsLoader?.addAdErrorListener { adErrorEvent: AdErrorEvent ->
                publishEvent(IMAExternalAdEventType.AD_ERROR, IMAExternalAdErrorPayload(
                    id = containerId,
                    errorCode = adErrorEvent.error.errorCodeNumber,
                    nonCriticalError = null
                ))
                resumeContent()
                Logger.log(LogLevel.ERROR, TAG, "IMA PREBID or POSTBID AdsLoader Ad Error for $containerId: ${adErrorEvent.error.message}")
            }
            adsLoader?.addAdsLoadedListener { adsManagerLoadedEvent: AdsManagerLoadedEvent ->
                adsManager = adsManagerLoadedEvent.adsManager
                publishEvent(IMAExternalAdEventType.REQUEST_SUCCESS, IMAExternalGenericPayload(containerId))
                Logger.log(LogLevel.ERROR, TAG, "IMA BID for $containerId")
                // These listeners are attached to each new manager as it arrives, so a destroyed
                // manager's listeners are not reused.
                adsManager?.addAdErrorListener { adErrorEvent: AdErrorEvent ->
                    publishEvent(IMAExternalAdEventType.AD_ERROR, IMAExternalAdErrorPayload(
                        id = containerId,
                        errorCode = adErrorEvent.error.errorCodeNumber,
                        nonCriticalError = null
                    ))
                    resumeContent()
                    Logger.log(LogLevel.ERROR, TAG, "IMA POSTBID AdsManager Error for $containerId: ${adErrorEvent.error.message}")
                }
                adsManager?.addAdEventListener { adEvent: AdEvent ->
                    if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS) {
                        Logger.log(LogLevel.DEBUG, TAG, "IMA Event: ${adEvent.type} for $containerId")
                    }
                    // Events that map to an external type are published with only the container
                    // id, except for the types that need a richer payload; those are built in the
                    // when below or elsewhere.
                    val eventType = IMAExternalAdEventType.fromIMAAdEvent(adEvent)
                    if (eventType != null && shouldPublishEventWithGenericPayload(eventType)) {
                        publishEvent(eventType, IMAExternalGenericPayload(containerId))
                        // On COMPLETED the order is the generic COMPLETED event, then STOP, then
                        // hiding the container and notifying the delegate.
                        if (adEvent.type == AdEvent.AdEventType.COMPLETED) {
                            publishEvent(IMAExternalAdEventType.STOP, IMAExternalGenericPayload(containerId))
                            resumeContent()
                        }
                    }

                    when (adEvent.type) {
                        AdEvent.AdEventType.LOADED -> {
                            // A null ad ends this listener call, so no LOADED event is published.
                            val ad = adEvent.ad ?: return@addAdEventListener
                            val creatives = ad.creativeId
                            val skipTimeOffset = ad.skipTimeOffset
                            val adDuration = ad.duration
                            // Pixel size of the outer container converted to dp
                            val width = ((imaPlayerContainer.parent.parent as ViewGroup).width / density).toInt()
                            val height = ((imaPlayerContainer.parent.parent as ViewGroup).height / density).toInt()
                            publishEvent(
                                IMAExternalAdEventType.LOADED,
                                IMAExternalAdLoadedPayload(
                                    containerId,
                                    creatives,
                                    skipTimeOffset,
                                    "",
                                    "",
                                    adDuration,
                                    width,
                                    height
                                )
                            )
                            Logger.log(LogLevel.ERROR, TAG, "IMA AD LOADED for $containerId")
                        }

                        AdEvent.AdEventType.STARTED -> {
                            val ad = adEvent.ad ?: return@addAdEventListener
                            publishEvent(
                                IMAExternalAdEventType.IMPRESSION,
                                IMAExternalAdImpressionPayload(
                                    containerId,
                                    ad.duration
                                )
                            )
                            // The impression is published before the container is shown and the
                            // delegate is told about it.
                            pauseContent()
                            Logger.log(LogLevel.ERROR, TAG, "IMA IMPRESSION for $containerId")
                        }

                        // Reported with a fixed code, but unlike the other error paths, the
                        // container stays visible.
                        AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                            publishEvent(IMAExternalAdEventType.AD_ERROR, IMAExternalAdErrorPayload(
                                id = containerId,
                                errorCode = 301,
                                nonCriticalError = null
                            ))
                            Logger.log(LogLevel.ERROR, TAG, "IMA POSTBID AdsManager Ad Fetch error for $containerId")
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Pairs with willEnterForeground; the container keeps the saved position between the two
     * calls.
     */
    internal fun didEnterBackground() {
        imaPlayerContainer.savePosition()
    }

    internal fun willEnterForeground() {
        imaPlayerContainer.restorePosition()
    }

    /**
     * If the parent is not a ViewGroup, only the flag changes and the delegate hears nothing.
     */
    private fun pauseContent() {
        isAdDisplayed = true
        (imaPlayerContainer.parent as? ViewGroup)?.let {
            it.visibility = View.VISIBLE
            delegate.get()?.imaPlayerControllerOnImaAdImpression(it, containerId)
        }
    }

    /**
     * The reverse of pauseContent: it clears the flag, hides the parent with GONE and notifies the
     * delegate.
     */
    private fun resumeContent() {
        isAdDisplayed = false
        (imaPlayerContainer.parent as? ViewGroup)?.let {
            it.visibility = View.GONE
            delegate.get()?.imaPlayerControllerOnImaAdStopped(it, containerId)
        }
    }

    /**
     * The new manager arrives asynchronously through the loaded listener; if the loader is null,
     * nothing is requested, but the log line still runs.
     */
    internal fun requestAdsWithTag(adTagURL: String) {
        val adsManager = this.adsManager
        if (adsManager != null) {
            adsManager.destroy()
        }
        val adsRequest = ImaSdkFactory.getInstance().createAdsRequest()
        adsRequest.setAdTagUrl(adTagURL)
        val imaSdkSettings = adsLoader?.settings
        if (imaSdkSettings != null) {
            // Ad breaks then wait for START_AD, which calls start on the manager.
            imaSdkSettings.setAutoPlayAdBreaks(false)
        }
        adsLoader?.requestAds(adsRequest)
        Logger.log(LogLevel.ERROR, TAG, "IMA AD REQUEST for $containerId")

    }

    internal fun handleEvent(event: IMAPlayerAdEvent) {
        when(event.type) {
            IMAPlayerAdEventType.REQUEST_AD -> {
                val payload = event.payload
                if (payload is IMAExternalRequestAdPayload) {
                    // Does not call IMA itself; it passes the payload's id and URL to the
                    // delegate.
                    delegate.get()?.imaPlayerControllerRequestAd(payload.id, payload.url)
                }
            }

            IMAPlayerAdEventType.INIT_AD -> {
                val payload = event.payload
                if (payload is IMAExternalInitAdPayload) {
                    // Preloading is turned off; init runs only if a manager has already loaded.
                    val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
                    adsRenderingSettings.setEnablePreloading(false)
                    adsManager?.init(adsRenderingSettings)
                    Logger.log(LogLevel.ERROR, TAG, "IMA INIT AD for $containerId")
                }
            }

            IMAPlayerAdEventType.START_AD -> {
                adsManager?.start()
                Logger.log(LogLevel.ERROR, TAG, "IMA START AD for $containerId")
            }

            IMAPlayerAdEventType.STOP_AD -> {
                // Only publishes STOP; the manager is not stopped and the container stays as it
                // is.
                publishEvent(IMAExternalAdEventType.STOP, IMAExternalGenericPayload(containerId))
                Logger.log(LogLevel.ERROR, TAG, "IMA AD STOPPED FOR $containerId")
            }

            IMAPlayerAdEventType.RESIZE_AD -> {
                val payload = event.payload
                // The resize payload is accepted but only logged.
                if (payload is IMAExternalResizeAdPayload) {
                    Logger.log(LogLevel.ERROR, TAG, "IMA AD RESIZED FOR $containerId")
                }
            }

            IMAPlayerAdEventType.PAUSE_AD -> {
                adsManager?.pause()
                Logger.log(LogLevel.ERROR, TAG, "IMA AD PAUSED FOR $containerId")
            }

            IMAPlayerAdEventType.RESUME_AD -> {
                adsManager?.resume()
                Logger.log(LogLevel.ERROR, TAG, "IMA AD RESUMED FOR $containerId")
            }

            IMAPlayerAdEventType.EXPAND_AD -> {
                Logger.log(LogLevel.ERROR, TAG, "IMA AD EXPANDED FOR $containerId")
            }

            IMAPlayerAdEventType.COLLAPSE_AD -> {
                Logger.log(LogLevel.ERROR, TAG, "IMA AD COLLAPSED FOR $containerId")
            }

            IMAPlayerAdEventType.SKIP_AD -> {
                adsManager?.skip()
                Logger.log(LogLevel.ERROR, TAG, "IMA AD SKIPPED FOR $containerId")
            }

            IMAPlayerAdEventType.SET_AD_VOLUME -> {
                val payload = event.payload
                if (payload is IMAExternalSetAdVolumePayload) {
                    imaPlayerContainer.setVolume(payload.volume)
                    // Echoes the volume back under this controller's containerId, not the id in
                    // the incoming payload.
                    publishEvent(IMAExternalAdEventType.VOLUME_CHANGE, IMAExternalSetAdVolumePayload(containerId, payload.volume))
                    Logger.log(LogLevel.ERROR, TAG, "IMA SET AD VOLUME FOR $containerId")
                }
            }
            IMAPlayerAdEventType.DESTROY_AD -> {
                // Passing false makes clearResources notify the delegate.
                clearResources(isCalledFromStopPlayer = false)
                Logger.log(LogLevel.ERROR, TAG, "IMA DESTROY AD FOR $containerId")
            }
            else -> {}
        }
    }

    /**
     * The container is cleared first, then the manager is destroyed before the loader is released;
     * nulling both fields makes later commands do nothing. The delegate is told only when the
     * parent is a ViewGroup and the call does not come from stopping the player.
     */
    internal fun clearResources(isCalledFromStopPlayer: Boolean) {
        imaPlayerContainer.clearResources()
        adsManager?.destroy()
        adsManager = null
        adsLoader?.release()
        adsLoader = null
        (imaPlayerContainer.parent as? ViewGroup)?.let {
            it.removeFromSuperview()
            if (!isCalledFromStopPlayer) {
                delegate.get()?.imaPlayerControllerOnImaClearResources(containerId)
            }
        }
    }

    /**
     * These types have their own payloads: AD_ERROR comes from the error paths, LOADED and
     * IMPRESSION from the event when, and VOLUME_CHANGE from SET_AD_VOLUME.
     */
    private fun shouldPublishEventWithGenericPayload(eventType: IMAExternalAdEventType): Boolean {
        return when (eventType) {
            IMAExternalAdEventType.AD_ERROR,
            IMAExternalAdEventType.LOADED,
            IMAExternalAdEventType.IMPRESSION,
            IMAExternalAdEventType.VOLUME_CHANGE -> false
            else -> true
        }
    }

    private fun publishEvent(eventType: IMAExternalAdEventType, payload: IMAExternalPayload) {
        try {
            // Encodes with the base IMAExternalPayload serializer; any exception from encoding or
            // from the delegate is caught, so the event is dropped without notice.
            val encodedPayload = Json.encodeToString(
                IMAExternalPayload.serializer(), payload
            )
            delegate.get()?.imaPlayerControllerPublishEvent(eventType.value, encodedPayload)
        } catch (exception: Exception) {
        }
    }

}
