/*
 * Image cleaner for dynamic-resource managers that drops one image from Fresco's memory cache by
 * identifier.
 */
package com.torneren.android.app.support

import android.net.Uri

import com.facebook.drawee.backends.pipeline.Fresco
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

class FrescoCachedImageBuster: IResourceCleaner<String> {
    override fun clean(identifier: String) {
        Timber.tag(LOG_TAG)
        Timber.v("Clearing cache for $identifier")

        // Only the memory cache is evicted, and the identifier is parsed as a URI.
        Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(identifier))
    }
}
