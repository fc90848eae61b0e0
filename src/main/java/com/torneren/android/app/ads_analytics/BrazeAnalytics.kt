/*
 * Defines the Braze-side tracking calls: custom events for content viewed, watched or shared, user
 * attributes for settings, alerts, zip and geohash, and the user's identity by email.
 */
package com.torneren.android.app.ads_analytics

import com.elnefen.magnumapi.network.model.data.Meta

@Suppress("unused")
interface BrazeAnalytics {
    fun setUserGeoHash(geoHash: String)
    fun unSetUserGeoHash()
    fun refreshUserSevereWeatherZips()
    fun sendAddedToSubscriptionGroupEvent(subscriptionGroup: String?)
    fun checkedWeather()
    fun watchedANewcast()
    fun viewedAStory()
    fun viewedAGallery()
    fun watchedAVideo(meta: Meta?, coid: Int)
    fun sharedAContent(meta: Meta?, coid: Int)
    fun setEnabledAutoplayVideos(enabled: Boolean)
    fun setFollowMeWeatherOn(enabled: Boolean)
    fun setStormApproachingOn(enabled: Boolean)
    fun setLightningNearbyOn(enabled: Boolean)
    fun updateBrazeCurrentZip()
    fun storyViewedCategories(meta: Meta?, coid: Int)
    fun setUserPushSubscription(alertName: String, subscribed: Boolean)
    fun setUserEmail(email: String)
    /**
     * The implementation shown hashes the email with SHA-256 to use as the user id, while
     * setUserEmail passes the email through unhashed.
     */
    fun changeUser(email: String)
}
