package com.sydalor.core

/**
 * Per-section operations on cached and prefetched ads, plus access to the backing section cache.
 */
interface CoreSectionWrapper {
    fun clear()
    fun addAd(
        adData: CoreAdDataWrapper,
        section: Any,
        locationIdentifier: Any,
    )
    fun removeAd(section: Any)
    fun storeAd(
        prefetchedAd: Any,
        section: Any?,
        locationIdentifier: Any?,
        container: Any?,
    )
    fun setAutoPrefetching(isAutoPrefetchingEnabled: Boolean)
    fun getSectionCache() : CoreSectionCache
}
