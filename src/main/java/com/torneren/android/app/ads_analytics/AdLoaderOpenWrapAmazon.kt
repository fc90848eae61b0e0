/*
 * Loads a PubMatic OpenWrap banner that passes its request on to Google Ad Manager through a DFP
 * event handler, with Amazon bidding parameters added as custom targeting. loadNewAdRequest either
 * reuses a recycled POBBannerView or builds a new one from the OpenWrap configuration, attaches
 * listeners, and calls loadAd. Either bid outcome triggers loadAmazonBids, which fetches Amazon
 * parameters on the main dispatcher, stores them in partnerTargeting and networkExtras, and then
 * calls proceedToLoadAd. The DFP config listener reads those two shared fields into the request
 * builder and then clears partnerTargeting, so each request's Amazon targeting must be stored
 * before the banner proceeds.
 */
package com.torneren.android.app.ads_analytics

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdSize
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.fetchAmazonBiddingParams
import com.torneren.android.app.utils.mapAdSizesToDTBAdSizes
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.banner.POBBannerView.POBBannerViewListener
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import com.pubmatic.sdk.openwrap.core.POBBidEventListener
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Banner loader that combines OpenWrap bidding, Amazon bidding parameters and a Google Ad Manager
 * request; adSizes are used for the GAM request and Amazon slots, while adSizesOW are only logged
 * here.
 */
class AdLoaderOpenWrapAmazon(
        activity: HTVActivity,
        adSizes: Array<AdSize>,
        val adSizesOW: Array<POBAdSize>,
        providedMeta: Meta? = null,
        pos: String,
        pgType: String,
        coid: String? = null,
        val adListener: POBBannerViewListener? = null,
) : AdLoaderBase(activity, adSizes, providedMeta, pos, pgType, coid), AdLoader, KoinComponent {

    // Amazon Bidding Configuration and setup
    internal var networkExtras: Bundle? = null
    /**
     * Holds the activity weakly, so a finished screen can still be collected; a cleared reference
     * makes loadNewAdRequest return null.
     */
    private val activityReference = WeakReference<HTVActivity>(activity)

    //region AD CONTROLLER INJECTION
    internal val ccpaRepository: CCPARepository by inject()
    internal val amazonSlotProvider: AmazonSlotProvider by inject()
    //end region AD CONTROLLER INJECTION

    private val dfpAdPrefix: String? = activity.app.appConfig?.getDfpAdPrefix()
    /**
     * A Meta passed to the constructor takes precedence over the current activity's meta.
     */
    private val meta: Meta? get() = providedMeta ?: activityReference.get()?.meta

    /**
     * For example, prefix "/1/" and tag "news" give "/1/news"; when meta or its tag is missing,
     * only the prefix remains.
     */
    private val adUnitId: String get() = "${dfpAdPrefix}${meta?.getAdDfpTag() ?: ""}"

    // OpenWrap Configuration
    private var openwWrapAdPrefix: String  = ""
    /**
     * Uses openwWrapAdPrefix, which is set only when a new banner is built, so before that the
     * result starts with "/".
     */
    private val openWrapAdunitId: String get() = "${openwWrapAdPrefix}/${meta?.getAdDfpTag() ?: ""}"
    /**
     * Maps a partner name to targeting keys and their values; loadAmazonBids writes it and the DFP
     * config listener reads it and then clears it.
     */
    internal var partnerTargeting: MutableMap<String, Map<String, List<String>>>? = HashMap()

    override fun loadNewAdRequest(recycledAdView: View?): View? {
        val activity = activityReference.get()

        // Without sizes, a live activity, or a DFP prefix there is nothing to request, so no view
        // is produced.
        if (adSizes.isEmpty() || (activity == null || activity.isFinishing) || dfpAdPrefix == null) {
            return null
        }

        // A recycled view of another type is rejected rather than replaced, so the caller keeps
        // ownership of it.
        if (recycledAdView != null && recycledAdView !is POBBannerView) {
            Timber.tag(LOG_TAG).w("openwrap recycledAdView is not a POBBannerView. Returning null.")
            return null
        }

        // A reused banner keeps the listeners and event handler attached when it was first built;
        // the OpenWrap configuration is read only for new banners.
        val adView: POBBannerView = recycledAdView as? POBBannerView ?: let {
            // Retrieve OpenWrap Configuration Data
            val openWrapInfo = AdLoaderManager.getInstance().getOpenWrapInfo()
            openwWrapAdPrefix = openWrapInfo.adUnitId
            Timber.tag(LOG_TAG).d("openWrapAdunitId: $openWrapAdunitId")
            Timber.tag(LOG_TAG).d("openwrap publisherId: ${openWrapInfo.publisherId}, profileId: ${openWrapInfo.profileId}")
            Timber.tag(LOG_TAG).d("openwrap gam AdUnitId: $adUnitId")

            // A profileId of 0 counts as missing, just like an empty string.
            if (openWrapInfo.adUnitId.isEmpty() || openWrapInfo.publisherId.isEmpty() || openWrapInfo.profileId == 0) {
                Timber.tag(LOG_TAG).w("openwrap adUnitId, publisherId or profileId is null or empty. Returning null.")
                return null
            }

            adSizes.forEach { size ->
                Timber.tag(LOG_TAG).d("openwrap adSize width/height =: ${size.width}x${size.height}")
            }

            adSizesOW.forEach { adSize ->
                Timber.tag(LOG_TAG).d("openwrap adSizeOW width/height =: ${adSize.adWidth}x${adSize.adHeight}")
            }

            // The GAM event handler receives every entry of adSizes, spread as varargs.
            DFPBannerEventHandler(
                activity,
                adUnitId,
                *adSizes
            ).let { handler ->
                POBBannerView(
                    activity,
                    openWrapInfo.publisherId,
                    openWrapInfo.profileId,
                    openWrapAdunitId,
                    handler
                ).also { banner ->
                    attachListeners(activity, handler, banner)
                }
            }
        }
        // Starts OpenWrap bidding; the result then arrives in the bid event listener set in
        // attachListeners.
        adView.loadAd()
        return adView
    }

    private fun loadAmazonBids(activity: HTVActivity, banner: POBBannerView) {
        // Runs on the main dispatcher because the callbacks below call proceedToLoadAd on the
        // banner view.
        activity.launch(Dispatchers.Main) {
            val slots = mapAdSizesToDTBAdSizes(
                activity,
                adSizes,
                amazonSlotProvider
            )
            fetchAmazonBiddingParams(slots, ccpaRepository)
                .onSuccess {
                    // Proceed with the GAM Ad loading request.
                    Timber.tag(this@AdLoaderOpenWrapAmazon.LOG_TAG).d("Openwrap got Amazon's bidding info. Loading AdView with params.")
                    val customParams = it.defaultDisplayAdsRequestCustomParams

                    // Replaces the whole map with a single "A9 TAM" entry, so only Amazon
                    // targeting reaches the next request.
                    partnerTargeting = mutableMapOf(Pair("A9 TAM", customParams))
                    networkExtras = makeNetworkExtrasBundleFrom(it)
                    banner.proceedToLoadAd()
                }
                .onFailure {
                    // Proceed with the GAM Ad loading request.
                    Timber.tag(this@AdLoaderOpenWrapAmazon.LOG_TAG).w(it,"Could not get Amazon's bidding info. Loading AdView without params.")
                    // The ad still loads without fresh Amazon data; networkExtras keeps whatever
                    // an earlier success stored.
                    banner.proceedToLoadAd()
                }
        }
    }

    private fun attachListeners(
        activity: HTVActivity,
        eventHandler: DFPBannerEventHandler,
        banner: POBBannerView
    ) {
        // First request bids from openwrap network
        banner.setBidEventListener(object: POBBidEventListener{
            // A successful OpenWrap bid does not load the ad directly; loading continues only
            // after the Amazon fetch.
            override fun onBidReceived(bidEvent: POBBidEvent, bid: POBBid) {
                Timber.tag(LOG_TAG).d("OpenWrap bid succeed")
                loadAmazonBids(activity, banner)
            }

            // A failed OpenWrap bid follows the same path as a success, so the GAM request is
            // still made.
            override fun onBidFailed(bidEvent: POBBidEvent, error: POBError) {
                val failMessage = "OpenWrap bid fail. ${error.errorCode}, ${error.errorMessage}"
                Timber.tag(LOG_TAG).w(failMessage)
                loadAmazonBids(activity, banner)
            }
        })
        // Then add the partner targeting and custom params to the DFP request

        eventHandler.setConfigListener { appEventDelegate, builder, customEventExtras ->
            partnerTargeting?.keys?.forEach { partnerName ->
                partnerTargeting?.get(partnerName)?.let { customTargetingPair ->
                    customTargetingPair.keys.forEach { targetingKey ->
                        val values = customTargetingPair[targetingKey]
                        // Keys whose value list is null are skipped.
                        values?.let {
                            if (targetingKey != null)
                                builder.addCustomTargeting(targetingKey, values)
                        }
                    }
                }
            }
            // Network extras from the last Amazon success are added after the partner targeting.
            addCustomParams(builder, networkExtras)
            // Clearing the map here stops one request's Amazon targeting from being reused by a
            // later request that gets no new bid data.
            partnerTargeting?.clear()
        }

        // A caller-supplied listener replaces the default one completely, so the size scaling
        // below is skipped.
        adListener?.let {
            banner.setListener(it)
        } ?: banner.setListener(object : POBBannerViewListener() {
            override fun onAdReceived(p0: POBBannerView) {
                Timber.tag(LOG_TAG).d("OpenWrap onAdReceived")
                // creativeSize may be null, in which case the layout size is left unchanged.
                val creativeSize = p0.creativeSize
                creativeSize?.let {
                    creativeSize.let { size ->
                        val adWidth = size.adWidth
                        val adHeight = size.adHeight

                        Timber.tag(LOG_TAG).d("OpenWrap onAdReceived width = $adWidth, height = $adHeight")
                        // Scale the creative size from dp to pixels
                        val density = Resources.getSystem().displayMetrics.density
                        p0.layoutParams.width = (adWidth * density).toInt()
                        p0.layoutParams.height = (adHeight * density).toInt()
                    }
                }
            }

            // The remaining callbacks only log, so a failed ad leaves the view as it is.
            override fun onAdFailed(p0: POBBannerView, p1: POBError) {
                Timber.tag(LOG_TAG).d("OpenWrap onAdFailed")
            }

            override fun onAppLeaving(p0: POBBannerView) {
                Timber.tag(LOG_TAG).d("OpenWrap onAppLeaving")
            }

            override fun onAdOpened(p0: POBBannerView) {
                Timber.tag(LOG_TAG).d("OpenWrap onAdOpened")
            }

            override fun onAdClosed(p0: POBBannerView) {
                Timber.tag(LOG_TAG).d("OpenWrap onAdClosed")
            }

            override fun onAdClicked(p0: POBBannerView) {
                Timber.tag(LOG_TAG).d("OpenWrap Ad Clicked")
            }

        })
    }
}
