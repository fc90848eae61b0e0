/*
 * LRU cache of up to 30 views keyed by Int; each view the cache removes has its publisher ad views
 * destroyed.
 */
package com.torneren.android.app.utils

import android.view.View
import com.torneren.android.app.ads_analytics.destroyAllPublisherAdViews

class AdViewCache(maxSize: Int = 30) : LRUViewCache<Int>(maxSize) {
    init {
        this.onEntryRemovedAction = this::onAdRemoved
    }

    private fun onAdRemoved(view: View) {
        destroyAllPublisherAdViews(view)
    }
}
