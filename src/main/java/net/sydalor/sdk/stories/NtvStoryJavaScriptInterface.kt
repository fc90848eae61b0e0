/*
 * Only methods marked @JavascriptInterface can be reached from the page's script. WebView calls
 * them on a background thread, not the main thread.
 */
package net.sydalor.sdk.stories

import android.app.Activity
import android.webkit.JavascriptInterface
import java.lang.ref.WeakReference
import net.sydalor.sdk.utils.NtvUtils

/**
 * The story page's bridge ("nativoSDK"): the page reports the last slide it tracked, which is kept
 * per story so a reopened story does not track the same slides again (it is handed back in place of
 * "@setSlideNumberTracked"), and asks to close the story.
 */
class NtvStoryJavaScriptInterface(activity: Activity, private val storyKey: Int) {
    private val activityRef = WeakReference(activity)

    @JavascriptInterface
    fun setSlideNumberTracked(slideNumber: Int) {
        // Stored under storyKey, so a later slide number overwrites an earlier one for the same
        // story.
        NtvUtils.cache[storyKey] = slideNumber
    }

    @JavascriptInterface
    fun close() {
        // finish is posted to the UI thread because this call arrives on a background thread. If
        // the activity has already been collected, the close is ignored.
        activityRef.get()?.let { activity -> activity.runOnUiThread { activity.finish() } }
    }
}
