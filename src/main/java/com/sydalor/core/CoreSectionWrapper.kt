/*
 * Defines what a section wrapper offers: prefetch control, adding, removing and storing ads, and
 * access to its CoreSectionCache.
 */
package com.sydalor.core

interface CoreSectionWrapper {
    fun triggerNextPrefetch()
    fun addAd(
        adData: CoreAdDataWrapper,
        location: Any,
        container: Any,
    )
    fun removeAd(key: Any?)
    fun storeAd(
        location: Any?,
        view: Any?,
        container: Any?,
        error: Any?,
    )
    fun setAutoPrefetching(autoPrefetching: Boolean)
    val sectionCache: CoreSectionCache
}
