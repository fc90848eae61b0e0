/*
 * Forwards page-view and video tracking calls to the Parse.ly tracker singleton and logs each call
 * through Timber. Every tracking method reads the shared tracker again on each call and skips the
 * call when it is null.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.parsely.parselyandroid.ParselyTracker
import com.parsely.parselyandroid.ParselyVideoMetadata
import timber.log.Timber

object ParselyWrapper {
    /**
     * This is a getter, not a stored value, so a tracker created by initialize after this object
     * loads is still picked up.
     */
    private val tracker: ParselyTracker?
        get() = ParselyTracker.sharedInstance()

    fun initialize(context: Context, parselyKey: String) {
        Timber.tag(LOG_TAG).d("Initializing Parsely. key: $parselyKey")
        // Any Throwable from init is logged and swallowed, so a failed setup never crashes the
        // caller.
        try {
            ParselyTracker.init(parselyKey, context = context)
        } catch (e: Throwable) {
            Timber.tag(LOG_TAG).e(e, "Error")
        }
    }

    fun trackUrl(url: String?) {
        // Null, empty or whitespace-only URLs return before anything is logged or sent.
        if (url.isNullOrBlank()) return
        Timber.tag(LOG_TAG).v("Tracking url: $url")
        this.tracker?.trackPageview(url, "")
    }

    fun trackVideoPlay(url: String, videoMetadata: ParselyVideoMetadata) {
        Timber.tag(LOG_TAG).v("trackVideoPlay $url $videoMetadata")
        this.tracker?.trackPlay(url, "", videoMetadata, null)
    }

    fun trackVideoPause() {
        Timber.tag(LOG_TAG).v("trackVideoPause")
        this.tracker?.trackPause()
    }

    fun resetVideo() {
        Timber.tag(LOG_TAG).v("resetVideo")
        this.tracker?.resetVideo()
    }
}
