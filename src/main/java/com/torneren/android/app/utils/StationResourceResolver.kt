package com.torneren.android.app.utils

/**
 * Centralized bridge to resolve all resources that change from
 * site to site.
 */
interface StationResourceResolver {
    /**
     * Each method returns an Android resource id that varies by station build, letting shared code
     * stay station-agnostic.
     */
    fun getAppbarLogoDrawableResId(): Int
    fun getLauncherIconResId(): Int
    fun getAppbarUpIndicatorDrawableResId(): Int
    fun getStationBrandNameResId(): Int
    fun getStationWebsiteUrlResId(): Int
    fun getAppNameResId(): Int
    fun getSiteKeyResId(): Int
    fun getApiStationResId(): Int
}
