/*
 * Renders standard display ads as HTML in a WebView sized from the ad's dp dimensions and routes
 * the WebView's events back to the ad. canRecycle records a WebView-to-ad mapping in a weak map,
 * sizes and configures the WebView, and loads the ad HTML; the shared WebViewClient and touch
 * listener look the ad up again from that map. Page loads and errors go to the injectable
 * registered for the view in NtvInjectorService.adDataByView, link navigation is handed to the
 * section adapter as a click-out, and touches fire CTA tracking on ACTION_DOWN.
 */
package net.sydalor.sdk.injector

import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sydalor.core.CoreCache
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreRequestService
import com.sydalor.core.Log
import java.util.WeakHashMap
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.analytics.TrackableEventNotifier
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvStandardDisplayInjectable
import net.sydalor.sdk.section.NtvSectionConfig

internal class NtvStandardDisplayAdInjector<T : NtvStandardDisplayInjectable>(
    override val injectClass: Class<in T>
) : NtvBaseInjector<T>(injectClass) {

    override val injectableClass: Class<in T>
        get() = injectClass

    /**
     * Weak keys let an entry be collected once its WebView is unreachable; each bind overwrites
     * the entry, so a WebView maps to the last ad bound into it.
     */
    private val webViewAdData = WeakHashMap<WebView, NtvAdData>()
    /**
     * One client instance is shared by every WebView this injector binds; it tells them apart
     * through the view argument.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            val injectable =
                NtvInjectorService.adDataByView[view] as? NtvStandardDisplayInjectable
            injectable?.contentWebViewOnPageFinished()
        }

        override fun onReceivedError(
            view: WebView, errorCode: Int, description: String, failingUrl: String
        ) {
            val data = webViewAdData[view]
            if (data != null) {
                val injectable = NtvInjectorService.adDataByView[view] as? NtvStandardDisplayInjectable
                injectable?.contentWebViewOnReceivedError(description)
                // The ad is invalidated only if the injectable found for this WebView is the one
                // the ad is associated with, so an error reported for a different injectable
                // leaves the ad valid.
                if (injectable === data.associatedInjectable) {
                    data.setInvalid()
                }
            }
        }

        // Returning true stops the WebView from navigating and hands the URL to the section
        // adapter as a click-out; false lets the WebView load the URL itself, which happens when
        // the view has no ad or any step throws.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            try {
                val data = webViewAdData[view]
                if (data != null) {
                    val sectionUrl = data.sectionUrl
                    val sectionConfig = CoreCache.getSection(sectionUrl) as NtvSectionConfig
                    // A null coreAdData or a non-ViewGroup container makes this cast throw, which
                    // falls into the catch and returns false.
                    val container = data.coreAdData?.container as ViewGroup
                    val resolved = sectionConfig.adapter
                    resolved?.needsDisplayClickOutURL(
                        url, sectionConfig.sectionUrl, container
                    )
                    return true
                }
            } catch (e: Throwable) {
                Log.error("Failed to handle clickout URL to adapter", e)
            }
            return false
        }
    }
    /**
     * A single listener is shared by all bound WebViews and passes this injector to the companion
     * so it can reach webViewAdData.
     */
    private val onTouchListener = View.OnTouchListener { v, event ->
        onTouch(this, v, event)
    }

    override fun onAdRecycled(
        recycledInjectable: NtvInjectable?,
        adData: NtvAdData,
        data: NtvAdData?
    ) {
        // After the base recycle handling, new content is loaded into the WebView so the previous
        // ad's page no longer shows.
        super.onAdRecycled(recycledInjectable, adData, data)
        (recycledInjectable as NtvStandardDisplayInjectable).contentWebView
            .loadData("about:blank", "text/html", "UTF-8")
    }

    override fun canRecycle(
        injectable: NtvInjectable?, ad: NtvAdData
    ): Boolean {
        try {
            val injectable = injectable as NtvStandardDisplayInjectable
            bindViewsIfNeeded(injectable, injectable.contentWebView)

            val view = injectable.view

            webViewAdData.put(injectable.contentWebView, ad)

            // Width and height are converted from dp to pixels; for example, a 300×250 ad on a
            // 2.0-density screen gets 600×500 px. A null dimension or null layout params throw,
            // and the ad is marked invalid.
            var params = injectable.contentWebView.layoutParams

            params.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                ad.standardDisplayWidth!!.toFloat(),
                view.resources.displayMetrics
            ).toInt()
            params.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                ad.standardDisplayHeight!!.toFloat(),
                view.resources.displayMetrics
            ).toInt()
            (injectable.contentWebView).layoutParams = params


            injectable.contentWebView.settings.javaScriptEnabled = true
            injectable.contentWebView.setOnTouchListener(onTouchListener)

            // The client and touch listener are set before loading so that page events for this
            // HTML reach the shared handlers.
            injectable.contentWebView.webViewClient = webViewClient
            injectable.contentWebView.webChromeClient = WebChromeClient()
            // The HTML is loaded with null base and history URLs; a null standardDisplayHtml
            // throws and invalidates the ad.
            injectable.contentWebView.loadDataWithBaseURL(
                null, ad.standardDisplayHtml!!, "text/html", "UTF-8", null
            )
            return true
        } catch (e: Exception) {
            Log.error("Failed to inject into standard display ad container", e)
            val err = CoreCompositeError(
                e, NtvStandardDisplayAdInjector::class.simpleName + " injectWithAd"
            )
            CoreErrorReporting.report(err)
            ad.setInvalid(e)
            return false
        }
    }


    companion object {

        /**
         * Always returns false so the WebView still handles the touch itself; the analytics
         * notification runs on every event, but the CTA request fires only on ACTION_DOWN, once
         * per gesture.
         */
        private fun onTouch(
            injector: NtvStandardDisplayAdInjector<*>,
            v: View,
            event: MotionEvent
        ): Boolean {
            val webView = v as? WebView
            // A touch on a WebView with no mapping, because it was never bound or its entry was
            // collected, only logs.
            val data = webView?.let { injector.webViewAdData[it] }
            if (data != null) {
                if (data.rateType == 4) {
                    TrackableEventNotifier.notifyAd(v, data)
                }

                // track on the down event
                val ctaURL = data.ctaURL
                if (event.action == MotionEvent.ACTION_DOWN && ctaURL != null) {
                    CoreRequestService.request(ctaURL) { response ->
                        CoreErrorReporting.report(response,
                            "Failed to track CTA", ctaURL)
                    }
                }
            } else {
                Log.d("onTouchListener couldn't find ad data for $v")
            }
            return false
        }
    }
}
