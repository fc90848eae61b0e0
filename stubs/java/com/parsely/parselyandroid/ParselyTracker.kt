// Stand-in for Parse.ly's ParselyTracker (com.parsely.parselyandroid), which is not served here.
// Written in Kotlin because the app calls init with a named argument. Nothing is sent to Parse.ly:
// every call is kept in memory, in order, so it can be read back.
package com.parsely.parselyandroid

import android.content.Context

class ParselyTracker private constructor(val siteId: String, val context: Context) {

    /** One call the app made on the tracker. */
    data class Event(
        val action: String,
        val url: String? = null,
        val urlRef: String? = null,
        val videoMetadata: ParselyVideoMetadata? = null,
        val extraData: Map<String, Any>? = null
    )

    private val recorded = mutableListOf<Event>()

    /** Every call made so far, oldest first. */
    val events: List<Event>
        get() = synchronized(recorded) { recorded.toList() }

    private fun record(event: Event) = synchronized(recorded) { recorded.add(event) }

    fun trackPageview(url: String, urlRef: String) = record(Event("pageview", url, urlRef))

    fun trackPlay(url: String, urlRef: String, videoMetadata: ParselyVideoMetadata, extraData: Map<String, Any>?) =
        record(Event("videostart", url, urlRef, videoMetadata, extraData))

    fun trackPause() = record(Event("videopause"))

    fun resetVideo() = record(Event("videoreset"))

    companion object {
        private var instance: ParselyTracker? = null

        /** Makes the shared tracker for the site; a second call keeps the first tracker. */
        @JvmStatic
        @Synchronized
        fun init(siteId: String, context: Context): ParselyTracker =
            instance ?: ParselyTracker(siteId, context.applicationContext ?: context).also { instance = it }

        /** The shared tracker, or null before init. */
        @JvmStatic
        @Synchronized
        fun sharedInstance(): ParselyTracker? = instance
    }
}
