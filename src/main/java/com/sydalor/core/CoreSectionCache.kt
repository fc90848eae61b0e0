package com.sydalor.core

import co.touchlab.stately.concurrency.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

@Suppress("CanBeParameter")
class CoreSectionCache(val sectionUrl: String) {

    var metadata: Map<String, Any>? = null

    var params: Map<String, Any?>? = null

    val prefetchedAds = ArrayList<Any?>()

    /** cached CoreAdDataWrappers in this section */
    val cacheByKey = LinkedHashMap<Any, CoreAdDataWrapper>()

    val recentFilterIds = ArrayList<Any?>()

    val filteredCampaignIds = ArrayList<Any?>()

    val filteredAdIds = ArrayList<Any?>()

    val filteredAdvertiserIds = ArrayList<Any?>()

    /** the number of requests currently queued for processing */
    internal var queuedRequestCount: Int by AtomicInteger(0)

    /** whether the section cache is currently undergoing auto-prefetching */
    internal var isAutoPrefetching: Boolean by AtomicBoolean(false)
}
