/*
 * Keeps up to five recent zip searches in a synchronized map keyed by zip, mirrored as a JSON
 * string in the injected IActiveZipTracker. The single instance loads that JSON when it is built,
 * and every add or successful remove rewrites it. Entries are ranked follow-me zip first, default
 * zip next, then newest search, and that ranking decides which entries survive when the map grows
 * past its limit.
 */
package com.torneren.android.app.utils.location

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnefen.magnumapi.network.gson.AppGson
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.io.Serializable
import java.util.Collections
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The constructor is private, so every caller shares the companion's instance and its one map.
 */
class ZipQueries private constructor() : KoinComponent {
    private val activeZipTracker: IActiveZipTracker by inject()

    private val zips: MutableMap<String, ZipQuery> = Collections.synchronizedMap(HashMap())

    private val gson: Gson = AppGson.CUSTOM

    init {
        initialize()
    }

    /**
     * Merges saved entries into the map; an empty string or unparseable JSON leaves the map
     * unchanged, and calling it again overwrites entries that have the same zip.
     */
    fun initialize() {
        val saved = activeZipTracker.zipQueries
        if (saved.isEmpty()) {
            // Timber.tag only applies to the next log call, so it is repeated before each one.
            Timber.tag(LOG_TAG)
            Timber.d("No saved ZipQueries. Initializing empty.")
            return
        }
        try {
            // The TypeToken keeps the generic map type so Gson builds ZipQuery values rather than
            // plain maps.
            val myType = object : TypeToken<Map<String, ZipQuery>>() {}.type
            Timber.tag(LOG_TAG)
            Timber.v("recovering queries from json: $saved")
            val fromJson = gson.fromJson<Map<String, ZipQuery>>(saved, myType)
            zips.putAll(fromJson)
            Timber.tag(LOG_TAG)
            Timber.d("recovered queries from json: ${zips.map { it.value }}")
        } catch (e: Throwable) {
            Timber.tag(LOG_TAG)
            Timber.i("json: $saved")
            Timber.tag(LOG_TAG)
            Timber.e(e, "Unable to parse saved ZipQueries. Initializing empty.")
        }
    }

    /**
     * Tracker values are read once up front, so every comparison in the sort uses the same default
     * and follow-me zips.
     */
    fun getSortedByDate(): ArrayList<ZipQuery> {
        val defaultZip = activeZipTracker.defaultZip
        val followMeEnabled = activeZipTracker.isFollowMeEnabled
        val followMeZip = activeZipTracker.followMeZip

        val arrayList = ArrayList(getAll())
        // Follow-me zip first, then the default zip, then the most recently searched
        arrayList.sortWith(Comparator { left, right ->
            try {
                if (followMeEnabled && followMeZip == left.zip) {
                    -1
                } else if (followMeEnabled && followMeZip == right.zip) {
                    1
                } else if (left.zip == defaultZip) {
                    -1
                } else if (right.zip == defaultZip) {
                    1
                } else {
                    // When either date is missing, the left item is placed after the right one.
                    if (left.lastSearch == null || right.lastSearch == null) {
                        1
                    } else {
                        right.lastSearch!!.compareTo(left.lastSearch!!)
                    }
                }
            } catch (e: Exception) {
                // A failing comparison is logged and treated as left-first instead of aborting the
                // sort.
                Timber.tag(LOG_TAG)
                Timber.i("zip left: ${left.zip} | zip right: ${right.zip}")
                Timber.tag(LOG_TAG)
                Timber.i("defaultZip: $defaultZip")
                Timber.tag(LOG_TAG)
                Timber.e(e, "getSortedByDate")
                -1
            }
        })
        return arrayList
    }

    @Synchronized
    fun get(zip: String?): ZipQuery? {
        // Returns null when no entry has this zip.
        return zips[zip]
    }

    @Synchronized
    fun remove(zip: String) {
        // Storage is rewritten only when an entry was actually removed.
        if (zips.remove(zip) != null) {
            save()
        }
    }

    @Synchronized
    fun add(zip: String, locationName: String) {
        // The new query is stamped with the current time, so it ranks as the newest search.
        addInternal(ZipQuery(zip, locationName))
        save()
    }

    @Synchronized
    fun add(queries: List<ZipQuery>) {
        // The whole batch is merged before a single save.
        queries.forEach { addInternal(it) }
        save()
    }

    @Synchronized
    private fun addInternal(item: ZipQuery) {
        // Queries without a zip are dropped without saving anything.
        if (!item.zip.isNullOrEmpty()) {
            // The first zip stored into an empty map becomes the tracker's default zip.
            if (zips.isEmpty()) {
                activeZipTracker.defaultZip = item.zip!!
            }
            // A zip re-added without a name keeps its stored name, so adding ("12345", "") after
            // ("12345", "Town") still shows "Town (12345)".
            if (item.locationName.isNullOrEmpty() && zips.containsKey(item.zip)) {
                item.locationName = zips[item.zip]?.locationName ?: ""
            }
            zips[item.zip!!] = item
            cleanOldestIfNeeded()
        }
    }

    private fun save() {
        val json = gson.toJson(zips)
        activeZipTracker.zipQueries = json
    }

    @Synchronized
    fun isEmpty() = zips.isEmpty()

    @Synchronized
    private fun cleanOldestIfNeeded() {
        // With MAX_RECORDS at 5, a sixth entry rebuilds the map from the first five in
        // getSortedByDate order, so normally the oldest search that is neither the follow-me nor
        // the default zip is dropped.
        if (zips.size > MAX_RECORDS) {
            val topMostRecent = getSortedByDate()
                .filterNot { it.zip.isNullOrEmpty() }
                .take(MAX_RECORDS)
                .map { (it.zip ?: "") to it }
                .toMap()
            zips.clear()
            zips.putAll(topMostRecent)
        }
    }

    @Synchronized
    private fun getAll(): Collection<ZipQuery> {
        // Returns the live values view; getSortedByDate copies it before sorting.
        return zips.values
    }

    companion object {
        @JvmStatic
        val instance = ZipQueries()

        private const val MAX_RECORDS = 5
    }

    class ZipQuery(zip: String?, locationName: String?) : Serializable {
        var zip = zip

        var locationName = locationName

        /**
         * Set at construction, this date drives the newest-first ordering.
         */
        var lastSearch: Date? = Date()

        /**
         * For example, "Town" and "12345" give "Town (12345)"; if either is empty the other is
         * shown alone, and both empty give "".
         */
        fun getName(): String {
            return when {
                locationName.isNullOrEmpty() -> zip ?: ""
                zip.isNullOrEmpty() -> locationName ?: ""
                else -> "$locationName ($zip)"
            }
        }
    }
}
