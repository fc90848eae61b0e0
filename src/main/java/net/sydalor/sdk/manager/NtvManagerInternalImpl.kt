/*
 * Places native ads into host views for sections: it sets up and caches section configs, sends ad
 * requests whose results land in a shared cache, and later takes ad data out of that cache to
 * inject into a view or a reusable injectable. Initialization runs once, on the first section
 * setup, and blocks the request queue until the remote config (and open measurement, when enabled)
 * is ready. Requests finish asynchronously: a valid ad is stored with CoreCache.setAdFor under its
 * section, location and container, errors go to CoreCache.failAdIn, and placement calls read back
 * under the same keys. GAM requests turn banner creative or test config values into custom
 * dimensions first.
 */
package net.sydalor.sdk.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sydalor.core.CoreAdData
import com.sydalor.core.CoreCache
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreErrorUtil
import com.sydalor.core.CoreRequestService
import com.sydalor.core.CoreResponse
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.CoreSettings
import com.sydalor.core.CoreTestAdType
import com.sydalor.core.CoreUtil
import com.sydalor.core.Log
import java.lang.ref.WeakReference
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.NtvSectionAdapter
import net.sydalor.sdk.NtvTestAdType
import net.sydalor.sdk.analytics.NtvTracker
import net.sydalor.sdk.analytics.TrackableEventNotifier
import net.sydalor.sdk.analytics.TrackableOpenMeasurementEvents
import net.sydalor.sdk.gam.NtvGAMService
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvInjectableType
import net.sydalor.sdk.injector.NtvInjectorService
import net.sydalor.sdk.section.NtvSectionConfig
import net.sydalor.sdk.utils.NtvUtils

class NtvManagerInternalImpl {

    /**
     * Stays true until initialize runs; setupSection checks it, so the first section setup
     * initializes. Calling the public initialize directly also clears it, so setupSection will not
     * initialize again.
     */
    private var initPending = true

    // Keys of the GAM ad request parameters.
    private val keyA = "ntv_a"
    /**
     * Filled from CoreSettings.gamVersion, only when that is set, in both test-mode and parsed GAM
     * requests.
     */
    private val dfpKey = "ntv_dfp"
    private val adUnitKey ="ntv_au"
    private val keyM = "ntv_m"
    private val keyZ = "ntv_z"
    private val keyC = "ntv_c"
    private val keyB = "ntv_b"

    /**
     * Maps a share result string to the tracking URL fired by trackShareAction; a null value
     * counts the same as a missing key.
     */
    internal val trackShareMap by lazy { mutableMapOf<String, String?>() }

    /**
     * Returns the cached section for the URL, or creates and registers one with the adapter and
     * site info. The adapter, which may be null, is attached on every call, even when the section
     * already existed. Any throwable, including one from initialize, is logged and reported and
     * gives null.
     */
    internal fun setupSection(
        notificationAdapter: NtvSectionAdapter?,
        sectionURL: String,
        context: Context,
        adapterInfo: Map<String, String>?,
        siteInfo: Map<String, Any>?
    ): NtvSectionConfig? {
        return try {
            if (initPending) {
                initialize(context)
            }
            // A cached entry that is not an NtvSectionConfig makes this cast throw, which the
            // catch below turns into null.
            val sectionConfig: NtvSectionConfig = (CoreCache.getSection(sectionURL) as NtvSectionConfig?) ?: run {
                val section = NtvSectionConfig(sectionURL)
                CoreCache.registerSection(sectionURL, section, adapterInfo, siteInfo)
                section
            }
            sectionConfig.attachAdapter(notificationAdapter)

            sectionConfig
        } catch (e: Throwable) {
            val errorMsg = "Failed to setup section $sectionURL"
            Log.error(errorMsg)
            CoreErrorReporting.reportError(CoreCompositeError(e, "Failed to setup section"))
            null
        }
    }


    /**
     * Order matters: the application context is stored before anything else, and the request queue
     * is blocked before config is requested, so ads asked for in the meantime wait until
     * blockJobRef is cancelled in the config callback.
     */
    fun initialize(context: Context) {
        initPending = false

        CoreUtil.appContext = context.applicationContext
        // The application context is kept rather than the passed one, so no Activity is held.
        NtvUtils.contextRef = WeakReference(context.applicationContext)


        CoreRequestService.blockRequestQueue()

        try {
            // A failure here is only reported; initialization goes on and still requests config.
            CoreSessionManager.delegate = NtvSessionManager(context)
        } catch (e: Throwable) {
            CoreErrorReporting.reportError(CoreCompositeError(e, "Failed to create CoreSessionManager"))
        }

        CoreConfigService.requestConfig { nativoConfig ->
            if (CoreSettings.isErrorReportingEnabled()) {
                CoreErrorUtil.registerUncaughtExceptionHandler()
            }

            // With OM tracking on, the queue is unblocked only when open measurement calls back
            // after its initialization; otherwise it is unblocked at once.
            if (nativoConfig.enableOMTracking) {
                TrackableOpenMeasurementEvents.initialize {
                    Log.info("unblock request queue")
                    CoreRequestService.blockJobRef?.cancel()
                }
            } else {
                Log.info("unblock request queue")
                CoreRequestService.blockJobRef?.cancel()
            }

        }
    }


    /**
     * Returns true only when an ad was injected into view. A usable cached ad is injected at once;
     * if none is cached and auto requests are allowed, one is requested and only cached, for a
     * later call at the same indexPath and container. Any exception is reported and the current
     * result, false unless injection already succeeded, is returned.
     */
    internal fun placeAdInView(
        view: View,
        container: ViewGroup,
        sectionUrl: String,
        indexPath: Int,
        customDimensions: Map<String, Any>?
    ): Boolean {
        var didInjectAd = false
        try {

            // With hide-until-injected on, the view stays GONE on every path that does not inject,
            // including the early returns.
            if (CoreSettings.shouldHideUntilInjected()) {
                view.visibility = View.GONE
            }

            if (CoreCache.getSection(sectionUrl) as NtvSectionConfig? == null) {
                Log.error("Failed to placeAdInView. Section '$sectionUrl' has not been initialized")
                return false
            }

            val nativoAd = CoreCache.getAndDequeueAdDataFor(indexPath, container, sectionUrl)

            // True only for a non-null ad that is neither a placeholder nor invalid; a null ad
            // compares null == false, which is false.
            val shouldInject = nativoAd?.isPlaceholder() == false && nativoAd?.isInvalid() == false

            if (shouldInject) {
                didInjectAd = injectAdData(nativoAd as NtvAdData, view, null, container, sectionUrl)

                if (CoreSettings.shouldHideUntilInjected() && didInjectAd) {
                    view.visibility = View.VISIBLE
                }
            } else if (CoreSettings.isAutoRequestDisabled()) {
                // With auto requests disabled, a missing, placeholder or invalid ad returns here,
                // before the view's first child is hidden.
                return false
            } else if (nativoAd == null) {

                // The result is not injected now: a valid ad is only cached, and an error is
                // passed to failAdIn together with this view.
                CoreRequestService.requestAd(
                    sectionUrl,
                    indexPath,
                    container,
                    customDimensions,
                    completionBlock = { output ->
                        val coreAd = output
                        val ntvAdData = NtvAdData(coreAd)

                        if (!ntvAdData.isInvalid()) {
                            CoreCache.setAdFor(ntvAdData, sectionUrl, indexPath, container)
                        }
                    }) { err: Any? ->
                    CoreCache.failAdIn(sectionUrl, indexPath, view, container, err as Throwable)
                }
            } else {
                Log.debug("Ad data is placeholder or invalid. Aborting placeAdInView.")
            }


            // Only a view that is a ViewGroup with at least one child has its first child hidden;
            // other views are left as they are.
            if (!didInjectAd) {
                (view as? ViewGroup)?.getChildAt(0)?.run { visibility = View.GONE }
            }
        } catch (e: Exception) {
            Log.debug("Failed placeAdInView", e)
            CoreErrorReporting.reportException(CoreCompositeError(e, "placeAdInView"))
        }

        return didInjectAd
    }

    /**
     * Unlike placeAdInView, this never requests an ad, so an ad must already be prefetched for
     * this indexPath and container. The supplied injectable is filled, and the result of
     * injectAdData is returned; exceptions give false.
     */
    internal fun bindAdToInjectable(
        injectable: NtvInjectable,
        container: ViewGroup,
        sectionUrl: String,
        indexPath: Int,
    ) : Boolean {
        try {

            val nativoAd =
                CoreCache.getAndDequeueAdDataFor(indexPath, container, sectionUrl)

            if (nativoAd == null) {

                val errorText ="Could not find Nativo ad data for given location(${indexPath}) in section: ${sectionUrl}. " +
                        "Please make sure you prefetch an ad before using this api."
                Log.warning(errorText)
                return false

            } else if (nativoAd.isPlaceholder() || nativoAd.isInvalid()) {
                Log.debug("Could not inject ad at position ${indexPath} in section: ${sectionUrl}. Ad is invalid or a placeholder.")
                return false
            }

            return injectAdData(nativoAd as NtvAdData, null, injectable, container, sectionUrl)
        } catch (e : Exception) {
            Log.debug("Failed bindAdToViewHolder", e)
            CoreErrorReporting.reportException(CoreCompositeError(e, "bindAdToInjectable"))
        }
        return false
    }

    /**
     * Registers the section first when it is missing and a context is given; without a context the
     * request is sent for the unregistered section. The result is cached under atIndexPath and
     * container, either of which may be null.
     */
    internal fun prefetchAdForSection(
        sectionUrl: String,
        atIndexPath: Int?,
        container: ViewGroup?,
        parentConstraints: Map<String, Any>?,
        context: Context?
    ) {
        (CoreCache.getSection(sectionUrl) as NtvSectionConfig?) ?: run {
            context?.run {
                setupSection(null, sectionUrl, this, null, null)
            }
        }

        CoreRequestService.requestAd(sectionUrl, atIndexPath, container, parentConstraints,
            completionBlock = { output ->
                val ntvAd = output

                val ntvAdData = NtvAdData(ntvAd)
                if (!ntvAdData.isInvalid()) {
                    CoreCache.setAdFor(ntvAdData, sectionUrl, atIndexPath, container)
               }
            },
            errorBlock = { err ->
                val throwable = err

                CoreCache.failAdIn(sectionUrl, atIndexPath, null, container, throwable)
            }
        )
    }


    /**
     * Returns the injectable type of a cached ad at the location that has content available. A
     * cached ad without content also yields null. When nothing is cached, an ad is requested for a
     * later call and null is returned at once. A ClassCastException is dropped silently; other
     * throwables are logged.
     */
    fun getAdTypeAtLocation(adLocation: Int, sectionUrl: String, container: ViewGroup): NtvInjectableType? {
        try {
            val ntvAd = CoreCache.getAndDequeueAdDataFor(adLocation, container, sectionUrl)
                    as NtvAdData?

            if (ntvAd != null) {
                if (ntvAd.isAdContentAvailable()) {
                    return NtvInjectorService.toInjectableType(ntvAd.adType)
                }
            } else {
                 CoreRequestService.requestAd(sectionUrl, adLocation, container, null,
                    completionBlock = { output ->
                        val ntvAd = output

                        val ntvAdData = NtvAdData(ntvAd)
                        if (!ntvAdData.isInvalid()) {
                            CoreCache.setAdFor(ntvAdData, sectionUrl, adLocation, container)
                        }
                    },
                    errorBlock = { err ->
                        val throwable = err

                        CoreCache.failAdIn(sectionUrl, adLocation, null, container, throwable)
                    })
            }
        } catch (e: ClassCastException) {

        } catch (e: Throwable) {
            Log.debug("Failed getAdTypeForIndex", e)
        }

        return null
    }

    /**
     * make a ad request using parameters parsed from a DFP creative.
     */
    internal fun requestGamAd(bannerView: ViewGroup, sectionUrl: String) {

        // Checks run in order: an attached adapter, GAM enabled, then a section URL. The first
        // failing check logs an error and no request is made.
        val section = CoreCache.getSection(sectionUrl) as NtvSectionConfig?

        if (section?.adapterReference == null) {
            val errorMsg = "NtvSectionAdapter not set. Could not make request for ad. Please call `NativoSDK.setNotificationAdapterForSection()`"
            Log.error(errorMsg)
            return
        }

        if (!CoreSettings.gamEnabled.value) {
            Log.error("GAM must be enabled and version set before making request")
            return
        }

        // An empty section URL is accepted only in GAM test mode.
        if (sectionUrl.isEmpty() && !CoreSettings.gamTestMode.value) {
            Log.error("The publication section url must be set.")

            return
        }

        if (CoreSettings.gamTestMode.value) {
            Log.debug("Loading test GAM ad")

            val config = CoreConfigService.config

            // Test mode builds the request from config.dfpTestMode instead of the banner creative;
            // for example adUnit "u" becomes ntv_au = "u", and ntv_dfp is added only when
            // gamVersion is set.
            val adRequestParams = mutableMapOf<String, String>().apply {
                put(adUnitKey, config.dfpTestMode.adUnit)
                put(keyC, config.dfpTestMode.keyC)
                put(keyZ, config.dfpTestMode.keyZ)
                CoreSettings.gamVersion?.let { gamVersion -> put(dfpKey, gamVersion) }
            }

            CoreRequestService.requestAd(sectionUrl, null, null, customDimensions = adRequestParams,
                completionBlock = { output ->
                    val ntvAd: CoreAdData = output
                    try {
                        val ntvAdData = NtvAdData(ntvAd)
                        if (!ntvAdData.isInvalid()) {
                            // Test ads get no click tracker, while ads built from a parsed
                            // creative get the creative's tracker in applyGamParameters.
                            ntvAdData.clickTrackerDFP = null
                            CoreCache.setAdFor(ntvAdData, sectionUrl, null, null)
                        }
                    } catch (e: Throwable) {
                        CoreErrorReporting.reportError(CoreCompositeError(e, "Failed to create NtvAdData from GAM creative"))
                    }
                }) { err: Any? ->
                CoreCache.failAdIn(sectionUrl, null, bannerView, null, err as Throwable)
            }
        } else {

            // Parsing is asynchronous; the callback may get a null or empty map, which
            // applyGamParameters rejects.
            NtvGAMService().parseBannerCreative(bannerView) { params ->
                applyGamParameters(this@NtvManagerInternalImpl, sectionUrl, bannerView, params)
            }
        }
    }

    /**
     * Test types are matched by ordinal, so NtvTestAdType and CoreTestAdType must list their
     * constants in the same order; an ordinal with no match is logged and reported, and settings
     * are left as they were.
     */
    internal fun enableTestAds(testAdType: NtvTestAdType) {
        CoreTestAdType.findByOrdinal(testAdType.ordinal)?.let {
            CoreSettings.setSpecificTestAdType(it)
            Log.debug("Test ads enabled.")
        } ?: run {
            Log.warning("Test ad type $testAdType not found. Could not enable test ads.")
            CoreErrorReporting.reportMessage("Failed enable test ads: $testAdType")
        }
    }

    /**
     * A null result is ignored. A result with no mapped, null or empty URL only logs a warning;
     * otherwise the URL is requested and its response is passed to reportResponse.
     */
    fun trackShareAction(result: String?) {
        if (result == null) return

        try {
            val trackingURLString = trackShareMap[result]
            if (trackingURLString != null && trackingURLString.isNotEmpty()) {
                CoreRequestService.request(trackingURLString) { value ->
                    val response = value as CoreResponse

                    CoreErrorReporting.reportResponse(response, "Failed track share action", trackingURLString)
                }
            } else {
                Log.warning("No mapped tracking URL found for: $result")
            }
        } catch (e: Throwable) {
            val compositeError = CoreCompositeError(e, "Failed track share action")
            CoreErrorReporting.reportError(compositeError)
        }
    }

    companion object {

        /**
         * Injects the ad data into an injectable for the section and starts tracking the placed ad.
         * @return True if succeeded injecting the ad.
         */
        private fun injectAdData(
            ntvAd: NtvAdData,
            view: View?,
            reusableAdLayout: NtvInjectable?,
            container: ViewGroup,
            sectionURL: String
        ): Boolean {
            // Set only by injector.canRecycle; every early exit and every null along the way leave
            // it false.
            var success = false

            val section: NtvSectionConfig = CoreCache.getSection(sectionURL) as NtvSectionConfig? ?: run {
                Log.error("Failed to injectAdData. Section '$sectionURL' has not been initialized")
                return false
            }

            // An ad type with no injectable mapping returns false without logging.
            val injectableAdType: NtvInjectableType = NtvInjectorService.toInjectableType(ntvAd.adType) ?: return false
            val injector = NtvInjectorService.getInjectorForTemplateType(injectableAdType, section, ntvAd.locationIdentifier)

            if (injector != null) {
                // A supplied injectable is reused as is; otherwise a new one is injected into the
                // view, which must then be a ViewGroup or the cast throws.
                val injectable = reusableAdLayout ?: injector.injectAd((view as ViewGroup), ntvAd)

                injectable?.let {
                    // A null injectable from injectAd skips this block, so success stays false.
                    success = injector.canRecycle(it, ntvAd)

                    if (success) {
                        val mainAdView = injectable.view

                        //sanity check
                        val indexPath = ntvAd.locationIdentifier
                        val coreAd = ntvAd.coreAdData

                        // When either value is null, the failure is only reported; success stays
                        // true even though no tracking starts.
                        if (indexPath != null && coreAd != null) {

                            section.currentAdapter()?.didPlaceAdInView(mainAdView, ntvAd, injectable, indexPath, sectionURL, container)

                            TrackableEventNotifier.trackables.forEach {
                                it.trackViewable(mainAdView, ntvAd)
                            }

                            // Each container gets one NtvTracker, created on first use and kept in
                            // section.trackers for later ads in the same container.
                            var tracker = section.trackers[container]
                            if (tracker == null) {
                                tracker = NtvTracker(container)
                                section.trackers[container] = tracker
                            }

                            tracker.startAdTracking(mainAdView, ntvAd)
                        } else {
                            CoreErrorReporting.reportMessage(
                                "Null values detected after injecting ad. Unable to track.-adLocation: ${indexPath} " +
                                        "-coreAd: $coreAd"
                            )
                        }
                    }
                }

            } else {
                val errorMsg = "Could not create/use layout for ad type `${ntvAd.adType}`. " +
                        "Please make sure you register an injectable layout for each ad type with the NativoSDK."
                Log.error(
                    errorMsg)
            }

            return success
        }

        /**
         * Copies each creative parameter that is present, found under the key names in
         * config.dfpParams, to the manager's own request key; absent ones are skipped. For example
         * a creative with only the ad unit key set to "x" gives {ntv_au = "x"}, plus ntv_dfp when
         * gamVersion is set. The LinkedHashMap keeps this insertion order.
         */
        internal fun applyGamParameters(
            manager: NtvManagerInternalImpl,
            sectionUrl: String,
            bannerView: ViewGroup,
            params: HashMap<String, String>?
        ) {
            Log.debug("GAM parameters: $params")

            val adRequestParams = LinkedHashMap<String, String>()
            if (params != null && params.count() > 0) {
                val config = CoreConfigService.config


                params[config.dfpParams.adUnitKey()]?.let { adUnit ->
                    adRequestParams[manager.adUnitKey] = adUnit
                }

                params[config.dfpParams.aKey()]?.let {
                    adRequestParams[manager.keyA] = it
                }
                params[config.dfpParams.bKey()]?.let {
                    adRequestParams[manager.keyB] = it
                }
                params[config.dfpParams.cKey()]?.let {
                    adRequestParams[manager.keyC] = it
                }
                params[config.dfpParams.mKey()]?.let {
                    adRequestParams[manager.keyM] = it
                }
                params[config.dfpParams.zKey()]?.let {
                    adRequestParams[manager.keyZ] = it
                }

                // Read before the request so the completion callback can attach it to the new ad;
                // it may be null.
                val clickTrackerDFP = params[config.dfpParams.clickTrackerKey()]
                CoreSettings.gamVersion?.let {
                    adRequestParams[manager.dfpKey] = it
                }

                CoreRequestService.requestAd(sectionUrl, null, null, customDimensions = adRequestParams,
                    completionBlock = { output ->
                        val ntvAd: CoreAdData = output
                        try {
                            val ntvAdData = NtvAdData(ntvAd)
                            if (!ntvAdData.isInvalid()) {
                                ntvAdData.clickTrackerDFP = clickTrackerDFP
                                CoreCache.setAdFor(ntvAdData, sectionUrl, null, null)
                            }
                        } catch (e: Throwable) {
                            CoreErrorReporting.reportError(
                                CoreCompositeError(
                                    e,
                                    "Failed to create NtvAdData from GAM creative"
                                )
                            )
                        }
                    }) { err: Any? ->
                    CoreCache.failAdIn(sectionUrl, null, bannerView, null, err as Throwable)
                }
            } else {
                // Reached for a null or empty map; no request is made, and failAdIn is not called
                // for the banner.
                Log.error("Could not make request for ads with DFP. Could not extract DFP parameters. Please contact sdksupport@adsdk.example.")
            }
        }
    }
}
