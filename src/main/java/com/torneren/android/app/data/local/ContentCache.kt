package com.torneren.android.app.data.local

import android.util.LruCache

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.content.Content

import timber.log.Timber

/**
 * A minimalist LRU cache for storing [Content] objects. Entries older than
 * [timeToLiveMs] are treated as stale.
 */
class ContentCache(size: Int, private val timeToLiveMs: Long) :
    LruCache<Int, ContentCache.ContentWithTTL>(size) {

    data class ContentWithTTL(
        val content: Content,
        val tstamp: Long,
    )


    /**
     * Keyed by coid; a repeat coid overwrites the entry and restarts its age. Null is ignored.
     */
    fun put(content: Content?) {
        if (content == null) {
            return
        }
        super.put(
            content.coid,
            ContentWithTTL(
                content,
                System.currentTimeMillis())
        )
    }

    /**
     * Get the content associated with [coid] only if the content is not stale.
     */
    fun getContent(coid: Int): Content? {
        // This read also marks the entry most recently used, even if it then proves stale.
        val hit = super.get(coid)
        if (hit == null) {
            return null
        } else {
            // Stale once older than timeToLiveMs: with a TTL of 60000 and a store time of 1000,
            // the entry is stale after 61000, still fresh at exactly 61000.
            if (System.currentTimeMillis() - timeToLiveMs > hit.tstamp) {
                // Evict this stale object
                super.remove(coid)
                return null
            } else {
                // Return fresh object.
                Timber.tag(LOG_TAG)
                Timber.d("cache hit for coid $coid")
                return hit.content
            }
        }
    }
}
