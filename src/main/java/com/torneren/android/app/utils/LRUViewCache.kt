/*
 * Keeps reusable views keyed by T in an Android LruCache bounded by view count, and runs a
 * callback on each view that leaves the cache.
 */
package com.torneren.android.app.utils

import android.util.LruCache
import android.view.View

private const val DEFAULT_MAX_SIZE = 30

/**
 * A Cache of views for reuse that works similar to a standard RecyclerView view cache.
 */
open class LRUViewCache<T : Any>(
    maxSize: Int = DEFAULT_MAX_SIZE,
    var onEntryRemovedAction : (View) -> Unit = { }
) : ViewCache<T> {

    // entryRemoved fires on eviction, remove, clear and when put replaces a key, so the action
    // sees every outgoing view.
    private val lruCache = object : LruCache<T, View>(maxSize) {
        override fun entryRemoved(evicted: Boolean, key: T, oldValue: View, newValue: View?) {
            onEntryRemovedAction(oldValue)
        }

        // A miss returns null instead of creating a view.
        override fun create(key: T): View? = null

        override fun sizeOf(key: T, value: View): Int = 1
    }

    override fun get(index: T): View? = lruCache[index]

    override fun set(index: T, v: View) {
        lruCache.put(index, v)
    }

    override fun remove(index: T): View? = lruCache.remove(index)

    override fun clear() {
        lruCache.evictAll()
    }

}
