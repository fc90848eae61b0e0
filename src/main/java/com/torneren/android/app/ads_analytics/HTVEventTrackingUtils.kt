/*
 * Implements BrazeAnalytics as a singleton that logs Braze custom events and sets attributes on
 * the current Braze user, using an application context injected by Koin. sendEvent turns a Bundle
 * into Braze string properties. The content methods build that Bundle from the first four
 * nav_context entries plus coid, inside coroutines on Dispatchers.Default. The zip methods read
 * ActiveZipTracker and SharedPrefsUtils, keep values that pass DataUtils.isZipValid, and push them
 * to Braze. When there is no current user, the attribute calls silently do nothing.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.models.outgoing.BrazeProperties
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.HTVApplication
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.HashUtils
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.content.GetContentMeta
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.ZipQueries
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Deprecated(message = "Use BrazeAnalytics instead.")
object HTVEventTrackingUtils : BrazeAnalytics, KoinComponent, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default + CoroutineName("HTVEventTrackingUtils")

    /**
     * The injection is lazy, so Koin must be started before any method here touches context or
     * Braze.
     */
    private val application: HTVApplication by inject()

    private val context: Context
        get() = application.applicationContext

    private const val CATEGORY_VIEWED_EVENT_PREFIX = "Category_"
    private const val STORY_SHARED_CATEGORIES_ATTRIBUTE = "Story Shared Categories"

    private const val NEWSCASTS_WATCHED_ATTRIBUTE = "Newscasts Watched"
    private const val VIDEOS_WATCHED_ATTRIBUTE = "Videos Watched"
    private const val SUBSCRIPTION_GROUP_ID = "subscription_group_id"
    private const val ACTIVE_ZIP_ATTRIBUTE = "current_zip"
    private const val GEOHASH_ATTRIBUTE = "geohash"

    private const val CHECKED_WEATHER_EVENT = "Checked Weather"
    private const val WATCHED_NEWSCAST_EVENT = "Watched a Newscast"
    private const val VIEWED_STORY_EVENT = "Viewed a Story"
    private const val VIEWED_GALLERY_EVENT = "Viewed a Gallery"
    private const val VIEWED_VIDEO_EVENT = "Viewed a Video"
    private const val SHARED_CONTENT_EVENT = "Shared Content"
    private const val ADDED_TO_SUBSCRIPTION_GROUP_EVENT = "added_to_subscription_group"

    // User Attributes
    private const val ENABLED_AUTOPLAY_VIDEO_ATTRIBUTE = "Enabled Autoplay Video"
    private const val FOLLOW_ME_WEATHER_ATTRIBUTE = "follow_me_weather"
    private const val STORM_APPROACHING_ATTRIBUTE = "alerts_storm_approaching"
    private const val LIGHTNING_NEARBY_ATTRIBUTE = "alerts_lightning"

    // Parameters
    private const val EVENT_PROPERTY_1 = "value1"
    private const val EVENT_PROPERTY_2 = "value2"
    private const val EVENT_PROPERTY_3 = "value3"
    private const val EVENT_PROPERTY_4 = "value4"
    private const val COID_PROPERTY = "COID"

    /**
     * The Braze instance and the current user are looked up again on every access, not cached.
     */
    private val brazeInstance: Braze
        get() = Braze.getInstance(context)

    private val brazeUser: BrazeUser?
        get() = Braze.getInstance(context).currentUser

    private val getContentMeta: GetContentMeta by inject()

    /**
     * Each non-null bundle value is added through toString, and null values are skipped. Example:
     * {"COID"="7", "value2"=null} sends only COID=7. A null bundle sends the event with no
     * properties.
     */
    fun sendEvent(eventName: String, parameters: Bundle?) {
        val properties = BrazeProperties().apply {
            parameters?.keySet()?.forEach { key ->
                parameters.get(key)?.let { value -> addProperty(key, value.toString()) }
            }
        }

        brazeInstance.logCustomEvent(eventName, properties)
    }

    override fun checkedWeather() = sendEvent(CHECKED_WEATHER_EVENT, null)

    override fun watchedANewcast() {
        sendEvent(WATCHED_NEWSCAST_EVENT, null)
        brazeUser?.incrementCustomUserAttribute(NEWSCASTS_WATCHED_ATTRIBUTE, 1)
    }

    override fun viewedAStory() = sendEvent(VIEWED_STORY_EVENT, null)

    override fun viewedAGallery() = sendEvent(VIEWED_GALLERY_EVENT, null)

    /**
     * Example: nav_context ["news","local"] with coid 7 gives value1 "news", value2 "local",
     * value3 and value4 null, and COID "7". A list longer than four is cut to its first four
     * entries by minOf.
     */
    private fun getParametersFromNavContextAndCoid(meta: Meta?, coid: Int): Bundle {
        val parameters = arrayOfNulls<String>(4)
        meta?.nav_context?.let { nav ->
            // Copy the meta nav_context list to our string array
            nav.copyInto(parameters, 0, 0, minOf(nav.size, parameters.size))
        }
        return Bundle().apply {
            putString(EVENT_PROPERTY_1, parameters[0])
            putString(EVENT_PROPERTY_2, parameters[1])
            putString(EVENT_PROPERTY_3, parameters[2])
            putString(EVENT_PROPERTY_4, parameters[3])
            putString(COID_PROPERTY, coid.toString())
        }
    }

    /**
     * The category event and the watch count run on every call. "Viewed a Video" is sent only
     * while the stored userViewedAVideo flag is false, and the flag is set before the event is
     * sent.
     */
    override fun watchedAVideo(meta: Meta?, coid: Int) {
        storyViewedCategories(meta, coid)
        brazeUser?.incrementCustomUserAttribute(VIDEOS_WATCHED_ATTRIBUTE, 1)
        if (!SharedPrefsUtils.userViewedAVideo) {
            SharedPrefsUtils.userViewedAVideo = true
            sendEvent(VIEWED_VIDEO_EVENT, Bundle())
        }
    }

    override fun sharedAContent(meta: Meta?, coid: Int) {
        // The event and the shared-category append both run inside the coroutine. Only the first
        // nav_context entry is added to the array attribute.
        launch {
            sendEvent(SHARED_CONTENT_EVENT, getParametersFromNavContextAndCoid(meta, coid))
            meta?.nav_context?.firstOrNull()?.let { category ->
                brazeUser?.addToCustomAttributeArray(STORY_SHARED_CATEGORIES_ATTRIBUTE, category)
            }
        }
    }

    override fun setEnabledAutoplayVideos(enabled: Boolean) {
        brazeUser?.setCustomUserAttribute(ENABLED_AUTOPLAY_VIDEO_ATTRIBUTE, enabled)
    }

    override fun setFollowMeWeatherOn(enabled: Boolean) {
        brazeUser?.setCustomUserAttribute(FOLLOW_ME_WEATHER_ATTRIBUTE, enabled)
    }

    override fun setStormApproachingOn(enabled: Boolean) {
        brazeUser?.setCustomUserAttribute(STORM_APPROACHING_ATTRIBUTE, enabled)
    }

    override fun setLightningNearbyOn(enabled: Boolean) {
        brazeUser?.setCustomUserAttribute(LIGHTNING_NEARBY_ATTRIBUTE, enabled)
    }

    override fun updateBrazeCurrentZip() {
        // Update Braze with current zip (location has priority)
        val hasLocationPermissions = context.hasLocationPermissions()
        val currentZip =
            (if (hasLocationPermissions) ActiveZipTracker.userCurrentLocationZip else ActiveZipTracker.userManuallyInputtedZip).run {
                if (DataUtils.isZipValid(this)) this else null
            } ?: ActiveZipTracker.defaultZip
        brazeUser?.setCustomUserAttribute(ACTIVE_ZIP_ATTRIBUTE, currentZip)
    }

    override fun storyViewedCategories(meta: Meta?, coid: Int) {
        launch {
            // A missing or empty nav_context sends nothing. Otherwise the event name is the prefix
            // plus the category, for example "Category_news".
            val category = meta?.nav_context?.firstOrNull() ?: return@launch
            sendEvent(CATEGORY_VIEWED_EVENT_PREFIX + category, getParametersFromNavContextAndCoid(meta, coid))
        }
    }

    override fun setUserPushSubscription(alertName: String, subscribed: Boolean) {
        brazeUser?.setCustomUserAttribute(alertName, subscribed)
    }

    override fun setUserEmail(email: String) {
        brazeUser?.setEmail(email)
    }

    override fun changeUser(email: String) {
        // The SHA-256 hash of the email, not the email itself, becomes the Braze user id.
        brazeInstance.changeUser(HashUtils.getSHA256(email))
    }

    /**
     * A null group is put into the bundle as null, which sendEvent drops, so the event then
     * carries no properties.
     */
    override fun sendAddedToSubscriptionGroupEvent(subscriptionGroup: String?) {
        sendEvent(
            eventName = ADDED_TO_SUBSCRIPTION_GROUP_EVENT,
            parameters = bundleOf(SUBSCRIPTION_GROUP_ID to subscriptionGroup)
        )
    }

    override fun setUserGeoHash(geoHash: String) {
        brazeUser?.setCustomUserAttribute(GEOHASH_ATTRIBUTE, geoHash)
    }

    override fun unSetUserGeoHash() {
        brazeUser?.unsetCustomUserAttribute(GEOHASH_ATTRIBUTE)
    }

    /**
     * Saved severe-weather zips that pass validation come first. The follow-me zip is added only
     * when follow-me is enabled, the zip is valid and it is not already in the list. Example with
     * valid zips: saved ["10001"] and follow-me "10002" give ["10001","10002"], while follow-me
     * "10001" gives just ["10001"].
     */
    override fun refreshUserSevereWeatherZips() {
        val userSpecifiedZips = mutableListOf<String>()

        val followMeZip = ActiveZipTracker.followMeZip
        val sevZips = SharedPrefsUtils.severeWeatherZips?.filter { DataUtils.isZipValid(it) } ?: emptyList()
        if (sevZips.isNotEmpty()) {
            userSpecifiedZips.addAll(sevZips)
        }

        val followMeEnabled = SharedPrefsUtils.isFollowMeEnabled
        if (followMeEnabled && DataUtils.isZipValid(followMeZip) && !userSpecifiedZips.contains(followMeZip)) {
            userSpecifiedZips.add(followMeZip)
        }

        // The whole array attribute is replaced, so an empty list stores an empty array.
        brazeUser?.setCustomAttributeArray(
            "alerts_weather_zips",
            userSpecifiedZips.toTypedArray()
        )

        // Each resulting zip is also queued in ZipQueries with an empty second field.
        ZipQueries.instance.add(userSpecifiedZips.map { ZipQueries.ZipQuery(it, "") })
    }
}
