/*
 * Builds Firebase Analytics parameter bundles and logs plain events, video events and screen
 * views. Each public method gets a map of dimension to string from a private builder, with null
 * and empty values dropped. It then turns each key into its name, packs the pairs into a Bundle
 * and passes that to logEvent. The market and app names are resolved once, at construction, and
 * every builder shares them. Event and video calls add the event's own params after the base
 * dimensions, while screen views wrap the built bundle in FirebaseEvent.ScreenView.
 */
package com.torneren.android.app.ads_analytics.firebase

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber
import java.util.Date
import java.util.Locale

/**
 * Resource strings are read once in the constructor, and no field changes after that.
 */
class FirebaseAnalyticsManager(
    stationResourceResolver: StationResourceResolver,
    appContext: Context
) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
    /**
     * Upper-casing with Locale.US keeps the result independent of the device locale.
     */
    private val marketName = appContext.getString(stationResourceResolver.getApiStationResId()).uppercase(Locale.US)
    private val appName = appContext.getString(stationResourceResolver.getAppNameResId())

    fun sendEvent(event: FirebaseEvent) {
        val params = createFirebaseCustomDimensionsForEvent()
            .map { (dimension, value) -> dimension.name to value }
            .toTypedArray()
            .let { bundleOf(*it) }

        // Event params are put after the base dimensions, so an event key such as platform
        // replaces the default value.
        event.params?.let { params.putAll(it) }

        Timber.tag(LOG_TAG).d("Sending FirebaseAnalytics event: ${event.name} with params $params")
        firebaseAnalytics.logEvent(event.name, params)
    }

    /**
     * Uses the video builder, so navigation and collection dimensions are added. A null meta gives
     * undefined for all three nav dimensions and leaves out collections_all.
     */
    fun sendVideoEvent(event: FirebaseEvent, meta: Meta?) {
        val params = createFirebaseCustomDimensionsForVideoView(meta)
            .map { (dimension, value) -> dimension.name to value }
            .toTypedArray()
            .let { bundleOf(*it) }

        event.params?.let { params.putAll(it) }

        Timber.tag(LOG_TAG).d("Sending FirebaseAnalytics Video event: ${event.name} with params $params")
        firebaseAnalytics.logEvent(event.name, params)
    }

    /**
     * The built bundle becomes the params of a new FirebaseEvent.ScreenView, and that event's name
     * and params are what get logged.
     */
    fun sendScreenView(
        meta: Meta,
        screenName: String,
        dataType: String?,
        coid: String?
    ) {
        val params = createFirebaseCustomDimensionsForScreenView(screenName, meta, dataType, coid)
            .map { (dimension, value) -> dimension.name to value }
            .toTypedArray()
            .let { bundleOf(*it) }

        val event = FirebaseEvent.ScreenView(params)

        Timber.tag(LOG_TAG).d("Sending FirebaseAnalytics Screenview with params ${event.params}")
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    private fun createFirebaseCustomDimensionsForEvent(): Map<FirebaseAnalyticsDimension, String> {
        val params = mutableMapOf(
            FirebaseAnalyticsDimension.Platform to PLATFORM,
            FirebaseAnalyticsDimension.AppName to appName,
            FirebaseAnalyticsDimension.MarketName to marketName
        )
        // Drops empty strings, for example an empty app name resource, so the key is left out
        // rather than sent blank.
        return params.filterValues { it.isNotEmpty() }.mapValues { it.value ?: "" }
    }

    private fun createFirebaseCustomDimensionsForVideoView(meta: Meta?): Map<FirebaseAnalyticsDimension, String> {
        val navContext = meta?.nav_context
        // Fills the nav dimensions from the right. Three entries map in order. Two entries
        // ["news","local"] give section news and subsection local, with primary undefined. One
        // entry becomes the subsection. Null or any other size gives undefined for all three.
        val (primaryCollection, sectionName, subsectionName) = when (navContext?.size) {
            3 -> Triple(navContext!![0], navContext[1], navContext[2])
            2 -> Triple("undefined", navContext!![0], navContext[1])
            1 -> Triple("undefined", "undefined", navContext!![0])
            else -> Triple("undefined", "undefined", "undefined")
        }
        // Encoded commas are restored, so a%2Cb becomes a,b.
        val params = mutableMapOf(
            FirebaseAnalyticsDimension.Platform to PLATFORM,
            FirebaseAnalyticsDimension.AppName to appName,
            FirebaseAnalyticsDimension.MarketName to marketName,
            FirebaseAnalyticsDimension.PrimaryCollection to primaryCollection,
            FirebaseAnalyticsDimension.SectionName to sectionName,
            FirebaseAnalyticsDimension.SubsectionName to subsectionName,
            FirebaseAnalyticsDimension.AllCollections to meta?.all_collections?.replace("%2C", ",")
        )
        // Null or empty values are dropped. An absent all_collections leaves its key out, while
        // the undefined placeholders are kept.
        @Suppress("SENSELESS_COMPARISON") // nullable from API
        return params.filter { it.value != null && it.value!!.isNotEmpty() }.mapValues { it.value ?: "" }
    }

    private fun createFirebaseCustomDimensionsForScreenView(screenName: String, meta: Meta, dataType: String?, coid: String?): Map<FirebaseAnalyticsDimension, String> {
        // Current time, formatted in UTC with DATE_FORMAT.
        val timestamp = HtvDateUtils.getDateInFormat(Date(), DATE_TIMEZONE, DATE_FORMAT)

        // This is the same right-aligned split as the video builder, so change both together.
        val (primaryCollection, sectionName, subsectionName) = when (meta.nav_context?.size) {
            3 -> Triple(meta.nav_context!![0], meta.nav_context!![1], meta.nav_context!![2])
            2 -> Triple("undefined", meta.nav_context!![0], meta.nav_context!![1])
            1 -> Triple("undefined", "undefined", meta.nav_context!![0])
            else -> Triple("undefined", "undefined", "undefined")
        }
        val params = mutableMapOf(
            FirebaseAnalyticsDimension.Platform to PLATFORM,
            FirebaseAnalyticsDimension.AppName to appName,
            FirebaseAnalyticsDimension.MarketName to marketName,
            FirebaseAnalyticsDimension.ScreenName to screenName,
            FirebaseAnalyticsDimension.MediaType to dataType?.uppercase(Locale.US),
            FirebaseAnalyticsDimension.Coid to coid,
            FirebaseAnalyticsDimension.HitTimestamp to timestamp,
            FirebaseAnalyticsDimension.SourceSite to meta.sourceSite,
            FirebaseAnalyticsDimension.PublishDate to meta.publishDate,
            FirebaseAnalyticsDimension.PrimaryCollection to primaryCollection,
            FirebaseAnalyticsDimension.SectionName to sectionName,
            FirebaseAnalyticsDimension.SubsectionName to subsectionName,
            FirebaseAnalyticsDimension.AllCollections to meta.all_collections?.replace("%2C", ",")
        )
        @Suppress("SENSELESS_COMPARISON") // nullable from API
        return params.filter { it.value != null && it.value!!.isNotEmpty() }.mapValues { it.value ?: "" }
    }
}

/**
 * Format and zone used for HitTimestamp.
 */
const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
const val DATE_TIMEZONE = "UTC"

/**
 * Sent as the platform value by all three builders.
 */
private const val PLATFORM = "App"
