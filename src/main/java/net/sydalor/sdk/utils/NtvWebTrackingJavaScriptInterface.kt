/*
 * Lets a page's script detach a scroll listener from a ScrollView. The removal is posted so that
 * it runs on the view's UI thread, not on the thread that made the call.
 */
package net.sydalor.sdk.utils

import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.widget.ScrollView

/**
 * The landing page's bridge ("nativoSDK") for the scroll events WebTrackUtil sends it: the page
 * stops them when it no longer needs them.
 */
class NtvWebTrackingJavaScriptInterface(
    private val scrollListener: ViewTreeObserver.OnScrollChangedListener?,
    private val scrollView: ScrollView
) {
    /**
     * Only annotated methods are reachable from the page's JavaScript, so without this annotation
     * the call could not be made.
     */
    @JavascriptInterface
    fun stopScrollEvents() {
        // Bridge calls arrive on a WebView thread; the tree observer is changed on the main thread.
        scrollView.post { scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener) }
    }
}
