package com.elnefen.android.hub

/**
 * Value with time caching based on fetch and current timestamps
 * @param resource cached resource
 * @param fetchTime time of fetch request in ms at which resource is obtained from some producer
 * @param cachedTime time in ms for which resource is fresh
 */
data class CachedResource<T>(private val resource: T?, private val fetchTime:Long, private val cachedTime:Long) {

    /**
     * @return resource if it is fresh and null otherwise
     */
    fun getCachedResourceIfFresh(): T? = if (resource != null && isFresh()) resource else null

    /**
     * Freshness is strict: with fetchTime 1000 and cachedTime 500, the value is fresh up to 1499
     * ms and stale at 1500. A cachedTime of zero or less is never fresh.
     */
    private fun isFresh(): Boolean = (System.currentTimeMillis() - fetchTime) < cachedTime
}
