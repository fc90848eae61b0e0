/*
 * Picks which banner ad loader to build based on the header-bidding mode in remote app config, and
 * holds the OpenWrap settings that loaders read. One shared instance keeps those config values in
 * mutable string fields. updateOpenWrapConfigurationValues copies changed, non-empty values from
 * AppConfigManager into the fields and sends the store URL to OpenWrapSDK. getAdLoader and
 * getOpenWrapInfo read the fields, so they see empty strings and profile 0 until an update has run
 * against loaded config.
 */
package com.torneren.android.app.ads_analytics

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * The constructor is private and the only instance is exposed through getInstance, so every caller
 * shares the same cached config fields.
 */
class AdLoaderManager private constructor() : KoinComponent {
    private val appConfigManager: AppConfigManager by inject()

    /**
     * Each field starts empty and is only overwritten by a non-empty config value, so a value
     * later removed from config keeps its last stored value.
     */
    private var appStoreUrl = ""
    private var publisherId = ""
    private var profileId = ""
    private var adUnitId = ""
    private var gamHeaderBidding = ""

    companion object {
        private val instance: AdLoaderManager = AdLoaderManager()

        @JvmStatic
        fun getInstance(): AdLoaderManager = instance
    }

    fun getAdLoader(
        activity: HTVActivity,
        adSizes: Array<AdSize>,
        meta: Meta? = null,
        pos: String,
        pgType: String,
        coid: String? = null,
        adListener: AdListener? = null,
        openWrapAdListener: POBBannerView.POBBannerViewListener? = null
    ): AdLoader {


        // The comparison ignores case, so "OPENWRAPANDAMAZON" also picks OpenWrap. An empty value
        // from before any update, or any other text, falls back to the Amazon-only loader.
        return if (gamHeaderBidding?.lowercase(Locale.US) == "openWrapAndAmazon".lowercase(Locale.US)) {
            Timber.tag(LOG_TAG).d("using OpenWrapAndAmazon bidding")
            // The OpenWrap loader receives both the original AdSize array and its POBAdSize
            // conversion.
            var adsizesPOBAdSize: Array<POBAdSize> =
                convertAdSizeArrayToPOBAdSizeArray(
                    adSizes
                )
            // In this branch only openWrapAdListener is forwarded, and adListener is ignored.
            AdLoaderOpenWrapAmazon(
                activity,
                adSizes,
                adsizesPOBAdSize,
                meta,
                pos,
                pgType,
                coid,
                openWrapAdListener
            )
        } else {
            Timber.tag(LOG_TAG)
                .d("using AdLoaderAmazon bidding. No openwrap")
            // In this branch only adListener is forwarded, and openWrapAdListener is ignored.
            AdLoaderAmazon(
                activity,
                adSizes,
                meta,
                pos,
                pgType,
                coid,
                adListener
            )
        }
    }

    fun getOpenWrapInfo(): OpenWrapInfo {
        // profileId starts as "" and is only replaced by a non-empty config value; until
        // updateOpenWrapConfigurationValues has stored a numeric profile id it is given as 0, unset.
        return OpenWrapInfo(publisherId, profileId.toIntOrNull() ?: 0, adUnitId)
    }

    fun setOpenWrapLogLevel(isDebug: Boolean) {
            if (isDebug) {
                Timber.tag(LOG_TAG).d("OpenWrap setLogLevel to All")
                OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.All)
                //when in debug mode setting openwrap log level to high (All) might be helpful
            } else {
                Timber.tag(LOG_TAG).d("OpenWrap setLogLevel to Info")
                OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.Info) //when not in debug mode setting openwrap log level to low (Info)
            }
    }

    /**
     * This reads whatever appConfig holds at call time. A null config or prebid section makes
     * every lookup "", and "" never replaces a stored value.
     */
    fun updateOpenWrapConfigurationValues()  {
        Timber.tag(LOG_TAG).d("OpenWrap updateOpenWrapConfigurationValues")
        val appStoreUrlLookup: String = appConfigManager.appConfig?.prebid?.core_android_appstoreurl ?: ""
        val publisherIdLookup: String  = appConfigManager.appConfig?.prebid?.openwrap_publisherid ?: ""
        val profileIdLookup: String  = appConfigManager.appConfig?.prebid?.openwrap_profileid ?: ""
        val adUnitIdLookup: String  = appConfigManager.appConfig?.prebid?.android_openwrap_adprefix ?: ""
        val gamHeaderBiddingLookup: String  = appConfigManager.appConfig?.prebid?.gam_header_bidding ?: ""

        // The URL is sent to the SDK only when it changes. appStoreUrl is stored before parsing,
        // so if the URL is malformed the same value is skipped on later calls and the SDK is not
        // updated.
        if (appStoreUrlLookup.count() != 0 && appStoreUrlLookup != appStoreUrl) {
            appStoreUrl = appStoreUrlLookup
            val applicationInfo = POBApplicationInfo()
            try {
                applicationInfo.storeURL = URL(appStoreUrl)
                OpenWrapSDK.setApplicationInfo(applicationInfo)

            } catch (e: MalformedURLException) {
                // Handle invalid url.
                Timber.tag(LOG_TAG).w("OpenWrap playstore url error")
            }
        }
        if (publisherIdLookup.count() != 0 && publisherIdLookup != publisherId) {
            publisherId = publisherIdLookup
        }
        // The profile id is stored as text even if it is not numeric, and getOpenWrapInfo then
        // reports it as 0.
        if (profileIdLookup.count() != 0 && profileIdLookup != profileId) {
            profileId = profileIdLookup
        }
        if (adUnitIdLookup.count() != 0 && adUnitIdLookup != adUnitId) {
            adUnitId = adUnitIdLookup
        }
        // A new bidding mode only affects loaders created by later getAdLoader calls.
        if (gamHeaderBiddingLookup.count() != 0 && gamHeaderBiddingLookup != gamHeaderBidding) {
            gamHeaderBidding = gamHeaderBiddingLookup
        }
    }
}
