/*
 * Sends screen views, events, timing, campaigns and map events to the analytics back ends. Screen
 * views go to Parsely, Google Analytics and Firebase, in that order; everything else goes only to
 * Google Analytics. Screen names come from Meta: its analytics screen name is used first, and if
 * that is missing the category is used with a leading slash. Screen views and map events need a
 * Meta, so a null one is logged and the call is dropped.
 */
package com.torneren.android.app.ads_analytics

import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.ga.GoogleAnalyticsService
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.changeUrlHostTo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

private const val NATIONAL_DESK_SOURCE = "htv-national-desk"
private const val NATIONAL_DESK_HOST = "www.wdsu.com"

class AnalyticsService(
    dispatchers: CoroutineDispatcherProvider,
    private val googleAnalyticsService: GoogleAnalyticsService,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : IAnalyticsService, CoroutineScope {

    override val coroutineContext = dispatchers.bg
    override var startTime: Long = 0

    override fun init(config: AppConfig) = googleAnalyticsService.init(config)

    override fun sendCampaign(screenName: String, referrerUrl: String) =
        googleAnalyticsService.sendCampaign(screenName, referrerUrl)

    /**
     * The banner variant adds a suffix to the derived name. Example: a meta with analytics_cat
     * "news" and no screen name gives "/news_banner_refresh". A null meta becomes
     * "_banner_refresh" here, but the overload below then rejects it.
     */
    override fun sendScreenView(meta: Meta?, dataType: String?, coid: String?, isFromBanner: Boolean) {
        val screenNameFromMeta = getScreenNameFromMeta(meta)
        val screenNameToSend = if (isFromBanner) {
            screenNameFromMeta + "_banner_refresh"
        } else screenNameFromMeta
        sendScreenView(meta, screenNameToSend, dataType, coid)
    }

    override fun sendScreenView(meta: Meta?, screenName: String, dataType: String?, coid: String?) {
        // The null check runs before any back end is called, so no tracker gets a partial screen
        // view.
        meta ?: run {
            Timber.tag(LOG_TAG)
            Timber.e("Error sending screenview: meta is null!")
            return
        }

        // Handle Parsely
        val parselyUrl = getParselyUrl(meta.url, meta.sourceSite)
        ParselyWrapper.trackUrl(parselyUrl)

        // Handle GA
        googleAnalyticsService.sendScreenView(meta, screenName, dataType, coid)

        // Handle Firebase
        firebaseAnalyticsManager.sendScreenView(meta, screenName, dataType, coid)
    }

    override fun sendTiming(category: String, timing: Long, name: String) =
        googleAnalyticsService.sendTiming(category, timing, name)

    /**
     * Unlike screen views, a null meta is not rejected here: it gives an empty screen name and the
     * event is still sent.
     */
    override fun sendEvent(meta: Meta?, analyticsInfo: AnalyticsInfo) =
        sendEvent(getScreenNameFromMeta(meta), analyticsInfo)

    override fun sendEvent(screenName: String, analyticsInfo: AnalyticsInfo) {
        googleAnalyticsService.sendEvent(screenName, analyticsInfo)
    }

    override fun sendMapEvent(meta: Meta?, analyticsInfo: AnalyticsInfo, dataType: String?, coid: String?) {
        meta ?: run {
            Timber.tag(LOG_TAG)
            Timber.e("Error sending map event: meta is null!")
            return
        }

        val screenNameFromMeta = getScreenNameFromMeta(meta)
        googleAnalyticsService.sendMapEvent(meta, screenNameFromMeta, analyticsInfo, dataType, coid)
    }

    /**
     * Only the national desk source gets its host rewritten to NATIONAL_DESK_HOST; any other
     * source keeps the URL unchanged.
     */
    private fun getParselyUrl(url: String?, sourceSite: String?): String {
        if (url.isNullOrBlank()) return ""
        return when (sourceSite) {
            NATIONAL_DESK_SOURCE -> url.changeUrlHostTo(NATIONAL_DESK_HOST)
            else -> url
        }
    }

    /**
     * Example: analytics_screenname "video/weather" is returned as is. If it is empty and
     * analytics_cat is "sports", the result is "/sports". If both are empty or null, the result is
     * "".
     */
    private fun getScreenNameFromMeta(meta: Meta?): String {
        meta ?: return ""
        val videoScreenName = meta.analytics_screenname
        return if (videoScreenName.isNullOrEmpty()) {
            val analyticsCat = meta.analytics_cat
            if (analyticsCat.isNullOrEmpty()) "" else "/$analyticsCat"
        } else {
            videoScreenName
        }
    }
}
