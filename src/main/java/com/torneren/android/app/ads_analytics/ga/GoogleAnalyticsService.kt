/*
 * Sends Google Analytics hits (screen views, campaign referrals, timings and events) to up to two
 * trackers, a local one and a rollup one. init creates each tracker only when the AppConfig
 * supplies its id, so init must run before any sending. A background coroutine then reads the
 * advertising-id info and the rollup client id, and only after that does it set the initialized
 * flag. Until then every public send method except sendMapEvent logs a warning and drops the hit.
 * Each hit is built by a HitBuilders builder into a parameter map, which sendMapToBothTrackers
 * hands to each tracker that exists.
 */
package com.torneren.android.app.ads_analytics.ga

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This class handles the interaction between the Google Analytics library and our app.
 */
class GoogleAnalyticsService(
    dispatchers: CoroutineDispatcherProvider,
    stationResourceResolver: StationResourceResolver,
    private val appContext: Context
) : CoroutineScope {

    /**
     * Coroutines started on this scope run on the bg dispatcher, so the advertising-id lookup and
     * its await stay off the caller's thread.
     */
    override val coroutineContext: CoroutineContext = dispatchers.bg

    /**
     * Stays null when the config has no local id; sendMapToBothTrackers then skips it.
     */
    private var localTracker: Tracker? = null
    private var rollupTracker: Tracker? = null
    /**
     * Resolved once at construction and sent as the MarketName dimension on every screen view and
     * in every map of dimensions.
     */
    private val siteKey: String = appContext.getString(stationResourceResolver.getSiteKeyResId())
    /**
     * Only written by getClientId, from the rollup tracker, so it stays null when there is no
     * rollup tracker or the read fails.
     */
    private var clientId: String? = null

    /**
     * Becomes true only at the end of init's coroutine, after both trackers have had
     * advertising-id collection configured.
     */
    private var initialized = false

    fun init(config: AppConfig) {
        val googleAnalytics = GoogleAnalytics.getInstance(appContext)

        localTracker = config.analytics_ga_local?.let { googleAnalytics.newTracker(it) }

        rollupTracker = config.analytics_ga_rollup?.let { googleAnalytics.newTracker(it) }

        // Ad tracking
        launch {
            getAdTracking()
            getClientId()
            initialized = true
        }
    }

    fun sendCampaign(screenName: String, referrerUrl: String) {
        if (!initialized) {
            Timber.tag(LOG_TAG).w("analytics not initialized yet")
            return
        }
        // The campaign parameters are parsed from the referrer URL onto a screen-view hit.
        val screenView = HitBuilders.ScreenViewBuilder()
            .setCampaignParamsFromUrl(referrerUrl)
            .build()
        sendMapToBothTrackers(screenName, screenView)
    }

    fun sendTiming(category: String, timing: Long, name: String) {
        if (!initialized) {
            Timber.tag(LOG_TAG).w("analytics not initialized yet")
            return
        }
        val timingBuilder = HitBuilders.TimingBuilder()
            .setCategory(category)
            .setValue(timing)
            .setVariable(name)
            .build()
        // A null screen name leaves each tracker's current screen name unchanged in sendMap.
        sendMapToBothTrackers(null, timingBuilder)
    }

    fun sendEvent(
        screenName: String,
        analyticsInfo: AnalyticsInfo
    ) {
        if (!initialized) {
            Timber.tag(LOG_TAG).w("analytics not initialized yet")
            return
        }

        // A null category, action or label is sent as an empty string.
        val builder = HitBuilders.EventBuilder()
            .setCategory(analyticsInfo.category ?: "")
            .setAction(analyticsInfo.action ?: "")
            .setLabel(analyticsInfo.label ?: "")
            .setValue(analyticsInfo.value)

        // Custom dimensions are added only for non-empty values, so an empty UUID or title never
        // overwrites anything.
        if (!analyticsInfo.videoUUID.isNullOrEmpty()) {
            builder.setCustomDimension(
                GoogleAnalyticsDimension.UUID.key,
                analyticsInfo.videoUUID ?: ""
            )
        }
        if (!analyticsInfo.videoTitle.isNullOrEmpty()) {
            builder.setCustomDimension(
                GoogleAnalyticsDimension.VideoTitle.key,
                analyticsInfo.videoTitle ?: ""
            )
        }

        val event = builder.build()
        sendMapToBothTrackers(screenName, event)
        Timber.tag(LOG_TAG).v("send event for screenName = $screenName, $analyticsInfo")
    }

    fun sendMapEvent(
        meta: Meta,
        screenName: String,
        analyticsInfo: AnalyticsInfo,
        dataType: String?,
        coid: String?
    ) {
        val builder = HitBuilders.EventBuilder()

        // The returned map already has null and empty values removed, so every entry is set as
        // given.
        val dimension = createGACustomDimensions(meta, dataType, coid)

        builder.setCategory(analyticsInfo.category ?: "")
            .setAction(analyticsInfo.action ?: "")
            .setLabel(analyticsInfo.label ?: "")
            .setValue(analyticsInfo.value)

        for ((key, value) in dimension) {
            builder.setCustomDimension(key, value)
        }

        val event = builder.build()
        sendMapToBothTrackers(screenName, event)
    }

    fun sendScreenView(
        meta: Meta,
        screenName: String,
        dataType: String?,
        coid: String?
    ) {
        // A null coid becomes "", and the filter in createGACustomDimensions then drops it, with
        // the same result as passing null.
        val dimension = createGACustomDimensions(meta, dataType, coid ?: "")
        sendGAScreenView(screenName, dimension)
    }

    private suspend fun getAdTracking() {
        val adInfo = getAdvertisingIdInfo().await()
        // A failed lookup yields null and counts as not limited, so advertising-id collection is
        // enabled in that case.
        val isAdTrackingLimited = adInfo?.isLimitAdTrackingEnabled ?: false

        this.localTracker?.enableAdvertisingIdCollection(!isAdTrackingLimited)
        this.rollupTracker?.enableAdvertisingIdCollection(!isAdTrackingLimited)
    }

    private fun getClientId() {
        try {
            // "&cid" is the client-id parameter key; any exception is logged and leaves clientId
            // as it was.
            rollupTracker?.get("&cid")?.also {
                this.clientId = it
            }
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "Error on getClientId")
        }
    }

    /**
     * Runs as a child of this scope. Exceptions are turned into a null result, so the await in
     * getAdTracking does not throw for lookup failures.
     */
    private fun getAdvertisingIdInfo(): Deferred<AdvertisingIdClient.Info?> =
        async {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(appContext)
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).e(e, "Error on getAdvertisingIdInfo")
                null
            }
        }

    private fun sendMapToBothTrackers(screenName: String?, map: Map<String, String>) {
        localTracker?.let {
            sendMap(it, screenName, map)
        }
        rollupTracker?.let {
            sendMap(it, screenName, map)
        }
    }

    private fun sendMap(tracker: Tracker, screenName: String?, map: Map<String, String>) {
        screenName?.let { tracker.setScreenName(it) }
        // Session timeout is reset to 30 seconds on each tracker before every send.
        tracker.setSessionTimeout(30)
        tracker.send(map)
    }

    private fun sendGAScreenView(screenName: String, dimension: Map<Int, String>? = null) {
        if (!initialized) {
            Timber.tag(LOG_TAG).w("analytics not initialized yet")
            return
        }
        val screenView = buildScreenView(dimension)
        sendMapToBothTrackers(screenName, screenView)

        Timber.tag(LOG_TAG).v("sent screen view for $screenName")
    }

    private fun buildScreenView(customDims: Map<Int, String?>?): Map<String, String> {
        val screenViewBuilder = HitBuilders.ScreenViewBuilder()
        // MarketName is set before the caller's dimensions, so an entry with the same key in
        // customDims overwrites it.
        screenViewBuilder.setCustomDimension(
            GoogleAnalyticsDimension.MarketName.key,
            siteKey
        )

        customDims?.run {
            for ((key, value) in customDims) {
                screenViewBuilder.setCustomDimension(key, value)
            }
        }
        return screenViewBuilder.build()
    }

    private fun createGACustomDimensions(meta: Meta, dataType: String?, coid: String?): Map<Int, String> {
        //add date
        val isoDate = HtvDateUtils.getDateInFormat(Date(), "UTC", "yyyy-MM-dd'T'HH:mm:ss")
        val navContext = meta.nav_context
        // Missing levels are filled from the front with "undefined". For example, nav_context
        // ["news","local"] gives primary "undefined", section "news", subsection "local". A null
        // list, an empty list or one with more than three entries gives all "undefined".
        val (primaryCollection, sectionName, subsectionName) = when {
            navContext?.size == 3 -> Triple(navContext[0], navContext[1], navContext[2])
            navContext?.size == 2 -> Triple("undefined", navContext[0], navContext[1])
            navContext?.size == 1 -> Triple("undefined", "undefined", navContext[0])
            else -> Triple("undefined", "undefined", "undefined")
        }
        val gaContentCategory = "undefined"
        // Null and empty values are filtered out, then each dimension is mapped to its integer
        // key. The final ?: "" only narrows the type, since nulls are already gone. In
        // all_collections, "%2C" is decoded, so "a%2Cb" becomes "a,b".
        return (mapOf(
            GoogleAnalyticsDimension.Category to meta.analytics_cat,
            GoogleAnalyticsDimension.MediaType to dataType?.toUpperCase(Locale.US),
            GoogleAnalyticsDimension.MarketName to siteKey,
            GoogleAnalyticsDimension.Coid to coid,
            GoogleAnalyticsDimension.ContentCategory to gaContentCategory,
            GoogleAnalyticsDimension.HitTimestamp to isoDate,
            GoogleAnalyticsDimension.SourceSite to meta.sourceSite,
            GoogleAnalyticsDimension.PublishDate to meta.publishDate,
            GoogleAnalyticsDimension.PrimaryCollection to primaryCollection,
            GoogleAnalyticsDimension.SectionName to sectionName,
            GoogleAnalyticsDimension.SubsectionName to subsectionName,
            GoogleAnalyticsDimension.AllCollections to meta.all_collections?.replace("%2C", ",")
        )
            .filter { it.value != null && !it.value.isNullOrEmpty() }
            .mapKeys { it.key.key }
            .mapValues { it.value ?: "" })
    }
}
