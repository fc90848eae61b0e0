/*
 * Answers every StationResourceResolver lookup with a fixed resource ID from this module's R
 * class. Which logo, icon or string each getter yields therefore depends entirely on the resources
 * compiled into the app.
 */
package com.torneren.android.app.utils

import com.torneren.android.app.R

class StationResourceResolverImpl : StationResourceResolver {
    override fun getAppbarLogoDrawableResId(): Int = R.drawable.station_logo
    override fun getLauncherIconResId(): Int = R.drawable.ic_launcher
    override fun getAppbarUpIndicatorDrawableResId(): Int = R.drawable.logo_up_indicator
    override fun getStationBrandNameResId(): Int = R.string.station_brand_name
    override fun getStationWebsiteUrlResId(): Int = R.string.applink_www_desktop_url
    override fun getAppNameResId(): Int = R.string.app_name
    override fun getSiteKeyResId(): Int = R.string.analytics_sitekey
    override fun getApiStationResId(): Int = R.string.api_station
}
