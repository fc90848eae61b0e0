/*
 * Builds the targeting key-values that subclasses attach to Google Ad Manager requests. A subclass
 * passes its builder, plus optional Amazon bid extras made by makeNetworkExtrasBundleFrom, to
 * addCustomParams. Inside executeIfVisible on the weakly held activity, that method sets the
 * content URL, may derive coid from the meta URL, and fills the AdMob extras bundle through
 * populateNetworkExtrasBundle. Opt-out and ad-ID values come from injected services.
 */
package com.torneren.android.app.ads_analytics

import android.location.Location
import android.net.Uri
import android.os.Bundle
import com.amazon.device.ads.DTBAdResponse
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.getCoidFromUriLastPath
import com.torneren.android.app.utils.kotlinextensions.executeIfVisible
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Base class for ad loaders. Adds common key-value pairs to a given
 * [AdManagerAdRequest.Builder].
 */
abstract class AdLoaderBase(
    activity: HTVActivity,
    val adSizes: Array<AdSize>,
    val providedMeta: Meta? = null,
    val pos: String,
    val pgType: String,
    var coid: String? = null
) : KoinComponent {

    /**
     * A weak reference lets the activity be collected while a loader still exists, and once it is,
     * getMeta falls back to null.
     */
    private val activityReference = WeakReference(activity)
    private val appInstanceFusedLocationHelper: FusedLocationApiHelper by inject()
    private val ccpaRepository: CCPARepository by inject()
    private val adService: IAdService by inject()

    /**
     * Uses the provided Meta if set, otherwise the current meta of the activity.
     */
    private fun getMeta() = providedMeta ?: activityReference.get()?.meta

    /**
     * Creates a Bundle of Amazon bid data to be added
     * to the AdRequest.
     */
    protected fun makeNetworkExtrasBundleFrom(dtbAdResponse: DTBAdResponse): Bundle {
        return Bundle().apply {
            putCharSequence("amzn_b", dtbAdResponse.bidId)
            putCharSequence("amzn_h", dtbAdResponse.host)
            putCharSequence("amznslots", dtbAdResponse.defaultPricePoints)
        }
    }

    /**
     * Adds the current location and active PostMeta data to the ad request (with the optional network extras)
     */
    protected fun addCustomParams(
        adRequestBuilder: AdManagerAdRequest.Builder,
        networkExtras: Bundle?
    ): AdManagerAdRequest.Builder {

        // If this block does not run, the builder is returned unchanged, without even the passed
        // Amazon extras.
        activityReference.executeIfVisible {
            // Add the location.
            val validLocation = appInstanceFusedLocationHelper.currentLocation
            // This is always the activity's meta, so providedMeta never affects the content URL or
            // coid, although populateNetworkExtrasBundle reads it through getMeta.
            val meta = it.meta

            meta?.url?.takeUnless { it.isBlank() }?.let {
                adRequestBuilder.setContentUrl(it)
                // coid is derived at most once per loader. A parsed value of 0 or below leaves it
                // null, so later calls try again.
                if (coid == null) {
                    val coidFromUri = getCoidFromUriLastPath(Uri.parse(meta?.url))
                    if (coidFromUri > 0) {
                        coid = coidFromUri.toString()
                    }
                }
            }

            // With no extras, a new Bundle is used. Otherwise the caller's bundle is filled in
            // place.
            val networkExtrasBundle =
                populateNetworkExtrasBundle(it, validLocation, networkExtras ?: Bundle())

            Timber.tag(this@AdLoaderBase.LOG_TAG).d("Additional Network Extras: $networkExtrasBundle")
            adRequestBuilder.addNetworkExtrasBundle(
                AdMobAdapter::class.java, networkExtrasBundle
            )
        }

        return adRequestBuilder
    }

    protected fun populateNetworkExtrasBundle(
        activity: HTVActivity,
        currentLocation: Location?,
        bundle: Bundle
    ): Bundle {
        val hasUserOptedOutOfSale = ccpaRepository.hasUserOptedOutOfSale()
        // Without a location the coordinates become "0", which is not blank, so they are still
        // sent.
        val valuesForAdKeys = hashMapOf(
            "pos" to pos,
            "tool" to pgType,
            "viewport" to "app",
            "site" to adService.getArgSite(activity),

            // location
            "latitude" to (currentLocation?.latitude?.toString() ?: "0"),
            "longitude" to (currentLocation?.longitude?.toString() ?: "0"),
            "accuracy" to (currentLocation?.accuracy?.toString() ?: "0"),

            // PostMeta
            "artid" to coid,
            "page" to getMeta()?.collection,
            "sect" to getMeta()?.section,
            "sub" to getMeta()?.subsection,
            "clc" to getMeta()?.all_collections,
            "dp" to if (hasUserOptedOutOfSale) "1" else "0",
            // ads
            "AdID" to if (adService.isLimitAdTrackingEnabled) null else adService.adId
        )

        // Drops null, empty and whitespace-only values. For example, AdID is null while
        // limit-ad-tracking is on, so that key is left out.
        val populatedValuesOnly = valuesForAdKeys.filterValues { it?.isNotBlank() == true }

        populatedValuesOnly.forEach {
            bundle.putCharSequence(it.key, it.value)
        }

        // The opt-out flag is also sent as Int rdp=1, alongside the string dp above.
        if (ccpaRepository.hasUserOptedOutOfSale()) {
            Timber.tag(LOG_TAG).d("appending rdp=1")
            bundle.putInt("rdp", 1)
        }

        return bundle
    }
}
