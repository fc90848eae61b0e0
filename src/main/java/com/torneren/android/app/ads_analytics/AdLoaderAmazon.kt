/*
 * Builds or reuses a GAM banner view for a slot and returns it at once. A coroutine in the
 * activity's scope then fetches Amazon bids for the sizes and loads the ad, so the caller first
 * gets a view with no ad in it. The loader holds only a weak activity reference plus the base
 * class's sizes and pos, and it reads the DFP prefix once, at construction.
 */
package com.torneren.android.app.ads_analytics

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.fetchAmazonBiddingParams
import com.torneren.android.app.utils.mapAdSizesToDTBAdSizes
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Loads a GAM banner with Amazon bidding only (no OpenWrap), the loader [AdLoaderManager] picks
 * when the config's gam_header_bidding is not "openWrapAndAmazon". The Amazon bids for the banner's
 * sizes are fetched first and put on the GAM request; without bids the banner loads without them.
 */
class AdLoaderAmazon(
        activity: HTVActivity,
        adSizes: Array<AdSize>,
        providedMeta: Meta? = null,
        pos: String,
        pgType: String,
        coid: String? = null,
        val adListener: AdListener? = null,
) : AdLoaderBase(activity, adSizes, providedMeta, pos, pgType, coid), AdLoader, KoinComponent {

    /**
     * Held weakly, like in [AdLoaderOpenWrapAmazon], so a pending bid fetch does not keep a finished
     * activity alive.
     */
    private val activityReference = WeakReference<HTVActivity>(activity)

    /**
     * Koin resolves these on first access, which happens inside the launched coroutine.
     */
    internal val ccpaRepository: CCPARepository by inject()
    internal val amazonSlotProvider: AmazonSlotProvider by inject()

    /**
     * Read once here. If the config has no prefix at construction, every load by this instance
     * returns null, even after the config changes.
     */
    private val dfpAdPrefix: String? = activity.app.appConfig?.getDfpAdPrefix()

    /**
     * An explicitly provided Meta wins; otherwise the activity's current meta is read on each
     * access.
     */
    private val meta: Meta? get() = providedMeta ?: activityReference.get()?.meta

    /**
     * If meta or its adDfpTag is missing, the GAM unit id is just the DFP prefix.
     */
    private val adUnitId: String get() = "${dfpAdPrefix}${meta?.getAdDfpTag() ?: ""}"

    override fun loadNewAdRequest(recycledAdView: View?): View? {
        // This strong reference lasts for the call and is then captured by the coroutine until the
        // coroutine ends.
        val activity = activityReference.get()

        // Same preconditions as the OpenWrap loader: sizes, a live activity and a DFP prefix.
        if (adSizes.isEmpty() || (activity == null || activity.isFinishing) || dfpAdPrefix == null) {
            return null
        }

        // Only an AdManagerAdView can be reused; any other recycled view type is rejected.
        if (recycledAdView != null && recycledAdView !is AdManagerAdView) {
            Timber.tag(LOG_TAG).w("recycledAdView is not an AdManagerAdView. Returning null.")
            return null
        }

        // A recycled view keeps its unit id, sizes and listener; only a new one is set up here.
        val adView: AdManagerAdView = recycledAdView as? AdManagerAdView ?: AdManagerAdView(activity).apply {
            // Inside apply, this is the view, so the loader's members are qualified. On the next
            // line the left side is the view's own adUnitId.
            Timber.tag(this@AdLoaderAmazon.LOG_TAG).d("gam AdUnitId: ${this@AdLoaderAmazon.adUnitId}, sizes: ${this@AdLoaderAmazon.adSizes.getAdSizesAsString()}")
            adUnitId = this@AdLoaderAmazon.adUnitId
            setAdSizes(*this@AdLoaderAmazon.adSizes)
            // Without a supplied listener, a LoggingAdListener tagged with pos is used.
            adListener = this@AdLoaderAmazon.adListener ?: LoggingAdListener(pos)
        }
        // The method returns before loadAd runs, so the returned view is still empty.
        loadWithAmazonBids(activity, adView)
        return adView
    }

    private fun loadWithAmazonBids(activity: HTVActivity, adView: AdManagerAdView) {
        // Bid fetching and the GAM request run on the main dispatcher inside the activity's scope.
        activity.launch(Dispatchers.Main) {
            // Turns the GAM sizes into Amazon slot sizes through the injected slot provider.
            val slots = mapAdSizesToDTBAdSizes(
                activity,
                adSizes,
                amazonSlotProvider
            )
            // Created before the fetch so that whichever branch runs adds to the same builder that
            // is built at the end.
            val adRequestBuilder = AdManagerAdRequest.Builder()
            fetchAmazonBiddingParams(slots, ccpaRepository)
                .onSuccess {
                    Timber.tag(this@AdLoaderAmazon.LOG_TAG).d("Got Amazon's bidding info. Loading AdView with params.")
                    // Each key gets its whole list of values as multi-valued custom targeting.
                    it.defaultDisplayAdsRequestCustomParams.forEach { (targetingKey, values) ->
                        adRequestBuilder.addCustomTargeting(targetingKey, values)
                    }
                    addCustomParams(adRequestBuilder, makeNetworkExtrasBundleFrom(it))
                }
                .onFailure {
                    // A failed Amazon fetch still loads the banner, just without Amazon targeting.
                    Timber.tag(this@AdLoaderAmazon.LOG_TAG).w(it, "Could not get Amazon's bidding info. Loading AdView without params.")
                    addCustomParams(adRequestBuilder, null)
                }
            // Runs on the main dispatcher, where the Mobile Ads SDK requires loadAd to be called.
            adView.loadAd(adRequestBuilder.build())
        }
    }
}
