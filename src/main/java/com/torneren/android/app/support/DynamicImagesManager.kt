package com.torneren.android.app.support

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

/**
 * Tracks when each dynamic image was first used and evicts it via resourceCleaner once
 * imageTimeout milliseconds have passed.
 */
class DynamicImagesManager(val imageTimeout: Long,
                           val resourceCleaner: IResourceCleaner<String>): IDynamicResourcesManager<String> {

    /** Map that holds resource IDs + the time they were added to the queue */
    val evictionQueue: MutableMap<String, Long> = mutableMapOf()

    /**
     * A null identifier is treated as empty, so it is never dynamic.
     */
    override fun isDynamicResource(identifier: String?) = (identifier ?: "").contains("/dynamic/")

    override fun startUsingResource(identifier: String) {
        // This is a known resource whose content may have changed (previous time was too long ago)?
        if (resourceBecameInvalid(identifier)) {
            clearResource(identifier)
        }

        // The timestamp is only set on first use, so repeated use does not extend the lifetime; an
        // invalid entry was removed just above and gets a fresh time here.
        if (!evictionQueue.containsKey(identifier)) {
            Timber.tag(LOG_TAG)
            Timber.v("Adding $identifier to the eviction queue")

            evictionQueue[identifier] = System.currentTimeMillis()
        }
    }

    override fun resourceBecameInvalid(identifier: String): Boolean {
        val now = System.currentTimeMillis()
        // An identifier not in the queue counts as elapsed zero, so it is invalid only when
        // imageTimeout is zero or negative. Example: queued at 1000, timeout 500, now 1500 gives
        // 500 >= 500, invalid.
        return now - (evictionQueue[identifier] ?: now) >= imageTimeout
    }

    override fun clearResource(identifier: String) {
        // When too long time passed since the resource was queued, evict it
        resourceCleaner.clean(identifier)
        evictionQueue.remove(identifier)
    }

    /**
     * filterKeys builds a copy first, so removing entries inside clearResource does not modify the
     * map being iterated.
     */
    override fun clearAllInvalidResources() = evictionQueue.filterKeys { resourceBecameInvalid(it) }.keys.forEach {
        clearResource(it)
    }
}
