/*
 * Keeps a registry of sections keyed by section URL, and each section holds a per-placement ad map
 * plus a FIFO prefetch queue. A section must be registered before other calls; every lookup with
 * an unknown URL returns null or does nothing beyond logging. setAdFor fills an empty or
 * placeholder slot, or else appends to the prefetch queue. getAndDequeueAdDataFor drains that
 * queue when a slot lacks a real ad, then decides whether to start another prefetch. View work
 * such as addAd, triggerNextPrefetch and storeAd is launched on MainScope, so it runs after these
 * methods have returned.
 */
package com.sydalor.core

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.section.NtvSectionConfig

object CoreCache {
    // section url -> section
    val sectionCaches = mutableMapOf<String, CoreSectionWrapper>()

    /**
     * Gives the section a new CoreSectionCache for this URL as its coreSection and stores metadata
     * and params, either of which may be null, on section.sectionCache.
     */
    fun registerSection(sectionUrl: String, section: NtvSectionConfig, metadata: Map<String, Any>?, params: Map<String, Any>?) {
        val sectionCache = CoreSectionCache(sectionUrl)
        section.coreSection = sectionCache
        section.sectionCache.metadata = metadata
        section.sectionCache.params = params
        // Registering the same URL again replaces the earlier section.
        sectionCaches[sectionUrl] = section
    }

    /**
     * Returns the real ad already cached at (location, container) unchanged. Otherwise it dequeues
     * the first fresh prefetched ad, binds it to that slot and may start another prefetch. Returns
     * null for an unknown section or when no fresh ad is queued.
     */
    fun getAndDequeueAdDataFor(location : Any, container : Any, sectionUrl: String): CoreAdDataWrapper? {
        var adData : CoreAdDataWrapper? = null

        sectionCaches[sectionUrl]?.let { section ->
            if (section is CoreSectionWrapper) {
                val key = PlacementKey(location, container)

                // if we just have a placeholder then check the prefetch queue for a real ad
                val cacheData = section.sectionCache.cacheByKey[key]
                // A missing entry and a placeholder are treated alike; a real cached ad skips the
                // queue and is returned from the else branch.
                if (cacheData == null || cacheData.isPlaceholder()) {
                    // try to get ad from prefetched ads
                    while (adData == null && section.sectionCache.prefetchedAds.isNotEmpty()) {
                        // Each pass removes the head of the queue, so the loop stops once a fresh
                        // ad is found or the queue is empty; entries without coreAdData are
                        // dropped and never returned.
                        val firstFetchedAd = section.sectionCache.prefetchedAds.removeAt(0)?.let { it as CoreAdDataWrapper }
                        firstFetchedAd?.coreAdData?.let {
                            val now = System.currentTimeMillis()
                            val adTimeDiff = now - it.timestamp

                            // With adCacheTimeout at 60000 ms, an ad stamped 90000 ms ago gives
                            // 90000 > 60000, so it is cleaned up and discarded rather than shown.
                            if (adTimeDiff > CoreConfigService.config.adCacheTimeout) {
                                // must be a stale ad, move on to next prefetched ad
                                Log.d("Ad cache timeout. Removing ad from cache.")
                                firstFetchedAd?.cleanup()
                                // Leaves only the let block, so adData stays null and the while
                                // loop tries the next queued ad.
                                return@let
                            }
                            adData = firstFetchedAd
                        }
                    }

                    adData?.let { existingAdData ->
                        section.sectionCache.cacheByKey[key] = existingAdData
                        // Rebinds the dequeued ad to this placement so that its stored location
                        // and container match the key it now sits under.
                        existingAdData.coreAdData?.container = container
                        existingAdData.coreAdData?.locationIdentifier = location
                        Log.info("dequeued ad to: $location in section: $sectionUrl")

                        MainScope().launch {
                            section.addAd(existingAdData, location, container)
                        }
                    }

                    // whether ads should be prefetched automatically
                    val auto_prefetch_enabled = CoreSettings.autoPrefetchEnabled
                    val config = CoreConfigService.config

                    // Get number of ads in prefetch queue
                    val numPrefetchedAds = section.sectionCache.prefetchedAds.count()
                    val numConcurrentRequests = section.sectionCache.queuedRequestCount
                    // Check if prefetcher is running
                    val prefetcherRunning = section.sectionCache.queuedRequestCount > 0 || section.sectionCache.isAutoPrefetching


                    // prefetcherRunning was read before the decrement. With queuedRequestCount 2,
                    // one queued ad and a limit of 3, the count drops to 1 and a prefetch is
                    // launched. With no counted requests, a prefetch is only restarted when auto
                    // prefetch is enabled and auto-prefetching is off.
                    if (numConcurrentRequests > 0 && numPrefetchedAds < config.prefetchQueueLimit) {
                        // A prefetched request has been dequeued. Update count and refill the queue.
                        section.sectionCache.queuedRequestCount = section.sectionCache.queuedRequestCount - 1
                        section.sectionCache.isAutoPrefetching = true
                        MainScope().launch {
                            section.triggerNextPrefetch()
                        }
                    } else if (auto_prefetch_enabled && !prefetcherRunning) {
                        // restart prefetching if it is not running
                        section.sectionCache.isAutoPrefetching = true
                        MainScope().launch {
                            section.triggerNextPrefetch()
                        }
                    }
                } else {
                    adData = cacheData
                }
            }
        }
        return adData
    }

    /**
     * Replaces whatever the slot holds, a real ad included, with an unfilled marker; for an
     * unknown section only the log line runs.
     */
    fun setUnfilledAt(location: Any, container: Any, sectionUrl: String) {
        val unfilledAd = CoreUnfilledAdWrapper()
        val section = sectionCaches[sectionUrl]
        val cache = section?.sectionCache
        cache?.cacheByKey?.put(PlacementKey(location, container), unfilledAd)
        Log.info("Section($sectionUrl) set unfilled at: $location")
    }

    /**
     * A null URL returns null without touching the map.
     */
    fun getSection(s: String?): CoreSectionWrapper? {
        return s?.let { sectionCaches[it] }
    }

    /**
     * Plain lookup that neither dequeues nor triggers prefetching, so it may return a placeholder
     * or an unfilled marker.
     */
    fun getAdFor(identifier: Any, container: Any, sectionUrl: String): CoreAdDataWrapper? {
        val location = PlacementKey(identifier, container)
        val sectionWrapper = sectionCaches[sectionUrl]
        sectionWrapper?.let { ns ->
            val cache = ns.sectionCache
            return cache.cacheByKey[location]
        }
        return null
    }

    fun setAdFor(adData: NtvAdData, sectionUrl: String, location: Any?, container: Any?) {
        try {
            val nSection = sectionCaches[sectionUrl]
            nSection?.let { ns ->
                val cache = ns.sectionCache
                // Slot placement needs both location and container. Without them, or when the slot
                // already holds a real ad, the ad goes to the prefetch queue instead.
                if (location != null && container != null) {
                    val key = PlacementKey(location, container)
                    // dont overwrite an existing ad that is not a placeholder
                    val cacheAd = cache.cacheByKey[key]
                    if (cacheAd == null || cacheAd.isPlaceholder()) {
                        cache.cacheByKey[key] = adData
                        Log.info("assigned ad to: $location in section: $sectionUrl")
                        MainScope().launch {
                            ns.setAutoPrefetching(true)
                            // Placeholder and invalid ads still occupy the slot but are not handed
                            // to addAd.
                            if (!adData.isPlaceholder() && !adData.isInvalid()) {
                                ns.addAd(adData, location, container)
                            }
                        }
                        // Leaves setAdFor so that the ad is not also appended to the prefetch
                        // queue.
                        return
                    }
                }
                // else add ad to queue for prefetching
                cache.prefetchedAds.add(adData)
                Log.info("Section($sectionUrl) set ad in prefetch queue")

                MainScope().launch {
                    ns.setAutoPrefetching(true)
                }
            } ?: run {
                Log.error("Could not find section: $sectionUrl. Failed to set ad.")
            }
        }
        catch (e: Throwable) {
            // Any throwable is logged and swallowed, so callers never see a failure.
            Log.error("Failed to set ad. $e")
        }
    }

    /**
     * Picks the filter type whose ordinal equals adData.position and falls back to AD when none
     * matches. The chosen value is recorded both in that type's collection and in recentFilterIds.
     */
    fun recordFilteredAd(adData: CoreAdData, sectionUrl: String) {
        sectionCaches[sectionUrl]?.let {  section ->
            if (section is CoreSectionWrapper) {
                val cache = section.sectionCache
                val filterType = CoreAdFilterType.values().firstOrNull { it.ordinal == adData.position } ?: CoreAdFilterType.AD
                when (filterType) {
                    CoreAdFilterType.ADVERTISER -> {
                        val value = adData.priority
                        // A null advertiser value records nothing, so that call adds no entry to
                        // recentFilterIds.
                        if (value != null) {
                            cache.filteredAdvertiserIds.add(value)
                            cache.recentFilterIds.add(value)
                        }
                    }
                    CoreAdFilterType.CAMPAIGN -> {
                        cache.filteredCampaignIds.add(adData.width)
                        cache.recentFilterIds.add(adData.width)
                    }
                    CoreAdFilterType.AD -> {
                        cache.filteredAdIds.add(adData.adId)
                        cache.recentFilterIds.add(adData.adId)
                    }
                    else -> {}
                }

                // limit to most recent 5 filters
                if (cache.recentFilterIds.count() > 5) {
                    // Each call adds at most one id, so dropping the oldest keeps the list at
                    // five; the sixth id recorded evicts the first. The id is removed from all
                    // three collections because its type is not remembered.
                    val poll = cache.recentFilterIds.removeAt(0)
                    cache.filteredAdvertiserIds.remove(poll)
                    cache.filteredCampaignIds.remove(poll)
                    cache.filteredAdIds.remove(poll)
                }
            }
        }
    }

    /**
     * Looks up the cached ad only when both location and locationContainer are given. After the
     * delay, a missing ad still leads to storeAd; a found ad leads to storeAd only if it was not
     * already invalid, after it is marked untracked and invalid.
     */
    fun failAdIn(sectionUrl: String, location: Int?, view: View?, locationContainer: ViewGroup?, container: Any?) {
        sectionCaches[sectionUrl]?.let { section ->
            if (section is CoreSectionWrapper) {
                var ad: CoreAdDataWrapper? = null
                if (location != null && locationContainer != null) {
                    val key = PlacementKey(location, locationContainer)
                    ad = section.sectionCache.cacheByKey[key]
                }
                // Read now, as the failing ad marks itself invalid once this call returns.
                val wasInvalid = ad?.coreAdData?.isInvalid == true

                var finalLocation: Any? = ad?.coreAdData?.locationIdentifier
                var finalContainer: Any? = ad?.coreAdData?.container

                // With the requested-location setting on, the caller's location and container
                // replace the ones recorded on the ad.
                if (CoreSettings.shouldUseRequestedLocation() || CoreSettings.useRequestedLocation.value) {
                    finalLocation = location
                    finalContainer = locationContainer
                }
                MainScope().launch {
                    // storeAd runs at least 100 ms after this method returns, on the main thread.
                    kotlinx.coroutines.delay(100)
                    if (ad == null) {
                        section.storeAd(finalLocation, view, finalContainer, container)
                    } else {
                        val cData = ad.coreAdData
                        if (cData != null && !wasInvalid) {
                            ad.coreAdData?.let { adCoreData ->
                                adCoreData.isLoading = false
                                adCoreData.isPlaceholder = false
                                adCoreData.markShouldNotTrack()
                                adCoreData.isInvalid = true
                            }
                            section.storeAd(finalLocation, view, finalContainer, container)
                        }
                    }
                }
            }
        }
    }
}
