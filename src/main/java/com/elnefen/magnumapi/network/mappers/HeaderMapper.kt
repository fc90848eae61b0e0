/*
 * Builds the header data: the alertbar alerts are filtered, mapped through NewsAlertMapper, and
 * then extended with a weather alert taken from the SimpleWeather given to the constructor. The
 * alert titles are printed before and after this processing. The result bundles the alerts with
 * the reload interval, the same weather object and the response's nowcast.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.content.AlertBarData
import com.elnefen.magnumapi.network.model.type.ContentType

internal class HeaderMapper(
    private val simpleWeather: SimpleWeather?
)
: BaseMapper<ResponseData, HeaderAlertsData> {
    /**
     * The null entry lets alerts with no dest pass the filter.
     */
    private val allowedDestTypes = arrayOf(null, "detail", "closings", "weather")

    override fun map(source: ResponseData)
    : HeaderAlertsData {
        val newsAlertMapper = NewsAlertMapper()

        println("$LOG_TAG D: NewsAlert list coming from magnum: ${source.alertbar?.alerts?.joinToString(separator = ",") { it?.title ?: "" } }}")
        // An alert is kept if its type is link, whatever its dest, or if its dest is null, detail,
        // closings or weather, so a non-link alert with any other dest is dropped.
        val alerts = source.alertbar
            ?.alerts
            .makeSafe()
            .filter { it.type == ContentType.link || it.dest in allowedDestTypes}
            .map { newsAlertMapper.map(it) }
            .appendSevereWeatherAlertIfAlertCountIsNotZero()

        println("$LOG_TAG D: NewsAlert list after processing: ${alerts.joinToString(separator = ",") { it.title }}}")

        // A missing reload becomes 0.
        val reloadInSeconds = source.alertbar?.reload ?: 0
        val alertBarData = AlertBarData(
            alerts = alerts,
            reload = reloadInSeconds
        )

        return HeaderAlertsData(
            alertbar = alertBarData,
            weather = simpleWeather,
            nowcast = source.nowcast
        )
    }

    /**
     * Adds a severe weather alert when the weather data reports active alerts.
     */
    private fun List<NewsAlert>.appendSevereWeatherAlertIfAlertCountIsNotZero(): List<NewsAlert> {
        // With alerts_count 3 the list gains a "Severe Weather" alert with dest "weather" and
        // count 3 at its end. A null weather object or a count of 0 or less leaves the list
        // unchanged.
        val numOfAlerts = simpleWeather?.alerts_count ?: 0
        return if (numOfAlerts > 0) {
            this + NewsAlert(
                title = "Severe Weather",
                dest = "weather",
                count = numOfAlerts
            )
        } else {
            this
        }
    }
}
