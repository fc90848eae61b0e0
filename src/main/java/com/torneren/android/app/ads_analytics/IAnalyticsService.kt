package com.torneren.android.app.ads_analytics

import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta

interface IAnalyticsService {
    /**
     * Start of a timed span in milliseconds, meant to be subtracted from the current time for
     * sendTiming.
     */
    var startTime: Long

    fun init(config: AppConfig)

    /**
     * method used to send map screen event on the business data layer.
     * @param meta [Meta] instance
     * @param analyticsInfo [AnalyticsInfo] instance
     * @param dataType String
     * @param coid String
     */
    fun sendMapEvent(meta: Meta?, analyticsInfo: AnalyticsInfo, dataType: String?, coid: String?)

    /**
     * method used to send event on the business data layer.
     * @param meta [Meta] instance
     * @param analyticsInfo [AnalyticsInfo] instance
     */
    fun sendEvent(meta: Meta?, analyticsInfo: AnalyticsInfo)

    /**
     * method used to send event on the business data layer.
     * @param screenName           name of the track
     * @param analyticsInfo        [AnalyticsInfo] instance
     */
    fun sendEvent(screenName: String, analyticsInfo: AnalyticsInfo)

    /**
     * method used to send screen view event on the business data layer.
     * @param meta [Meta] instance
     * @param screenName String
     * @param dataType String
     * @param coid String? defaults to null
     */
    fun sendScreenView(meta: Meta?, screenName: String, dataType: String?, coid: String? = null)

    /**
     * Sends a timing event.
     * @param category String the category for the event, but in this case used to describe the page that this timing applies to.
     * @param timing Long time in milliseconds (eg a results of System.currentTimeMillis() - start).
     * @param name String any name of the timing
     */
    fun sendTiming(category: String, timing: Long, name: String)

    /**
     * Sends campaign attribution for the given screen, taken from the referrer URL.
     */
    fun sendCampaign(screenName: String, referrerUrl: String)

    /**
     * A second screen-view overload with no screen name; isFromBanner defaults to false.
     */
    fun sendScreenView(meta: Meta?, dataType: String?, coid: String?, isFromBanner: Boolean = false)
}
