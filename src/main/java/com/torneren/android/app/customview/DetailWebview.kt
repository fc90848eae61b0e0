/*
 * WebView that renders embedded HTML snippets and routes link navigations through INavigator.
 * Every constructor installs the same client, settings, JavaScript bridge and cookie policy,
 * whether the view is built in code or inflated. renderContent picks a base URL from the markup
 * and records whether the content scrolls. For FACEBOOK markup it also sets an initial zoom from a
 * fixed width table. hasScroll then drives onTouchEvent, and shouldOverrideUrlLoading decides
 * whether clicks leave the view.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torneren.android.app.support.DataContext
import com.torneren.android.app.utils.INavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DetailWebview : WebView, KoinComponent {

    /**
     * Resolved lazily by Koin, but first used inside the constructors to build the bridge, so
     * INavigator must be resolvable before the view is created.
     */
    private val navigator: INavigator by inject()
    /**
     * Read once, on the first getScaleForWidth call; later changes to DataContext.screenWidth are
     * not seen by this view.
     */
    private val deviceWidth by lazy { DataContext.screenWidth }
    /**
     * Set by renderContent, cleared on every render, and read on each touch by onTouchEvent.
     */
    var hasScroll = false
    /**
     * False by default, so links load inside this view; when true, every non-blank navigation goes
     * to the external browser and the WebView cancels its own load.
     */
    var shouldOverrideUrlLoading = false
    // android-all's WebView has a hidden isPaused(); the getter gets its own JVM name so it doesn't override it
    @get:JvmName("isDetailWebviewPaused")
    var isPaused = false
        private set

    constructor(context: Context) : super(context) {
        // Returning true stops the WebView loading the URL itself; a null or blank URL, or the
        // flag being false, returns false so it loads in place.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (!url.isNullOrBlank() && shouldOverrideUrlLoading) {
                    handleUrlLoading(url, true)
                    true
                } else {
                    false
                }
            }
        }
        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
        }
        settings.apply {
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // A failure is only printed, so construction continues and the bridge below is still
        // added.
        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pages reach the bridge as the global AndroidJSInterface, so renaming this string breaks
        // every script that calls it.
        addJavascriptInterface(AndroidJSInterface(context, navigator), "AndroidJSInterface")
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from a layout;
     * any change to one constructor body has to be copied to all four.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (!url.isNullOrBlank() && shouldOverrideUrlLoading) {
                    handleUrlLoading(url, true)
                    true
                } else {
                    false
                }
            }
        }
        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
        }
        settings.apply {
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addJavascriptInterface(AndroidJSInterface(context, navigator), "AndroidJSInterface")
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    /**
     * Same setup again, for callers passing a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (!url.isNullOrBlank() && shouldOverrideUrlLoading) {
                    handleUrlLoading(url, true)
                    true
                } else {
                    false
                }
            }
        }
        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
        }
        settings.apply {
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addJavascriptInterface(AndroidJSInterface(context, navigator), "AndroidJSInterface")
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    /**
     * Same setup again, for callers also passing a default style resource.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (!url.isNullOrBlank() && shouldOverrideUrlLoading) {
                    handleUrlLoading(url, true)
                    true
                } else {
                    false
                }
            }
        }
        settings.apply {
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
        }
        settings.apply {
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addJavascriptInterface(AndroidJSInterface(context, navigator), "AndroidJSInterface")
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    /**
     * True sends the URL to the external browser; false opens it in the in-app WebView activity
     * with an empty string as second argument. The constructors' client always passes true.
     */
    fun handleUrlLoading(url: String, openOutside: Boolean) {
        if (openOutside) {
            navigator.launchBrowser(context, url)
        } else {
            navigator.startWebViewActivity(context, "", url)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        /**
         * When the content has scrolling="yes", keep the parent from intercepting touch events
         * so the embedded content can scroll.
         */
        requestDisallowInterceptTouchEvent(hasScroll)
        return super.onTouchEvent(event)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    /**
     * hasScroll is cleared first so a flag from the previous content can't carry over; blank input
     * loads about:blank and leaves it false.
     */
    fun renderContent(html: String) {
        hasScroll = false
        if (html.isBlank()) {
            loadUrl("about:blank")
        } else {
            // Checks run in order and the first match wins, case-sensitively: markup containing
            // both INSTAGRAM and FACEBOOK gets the Instagram base and no scale. BASE_URL_TIKTOK
            // and BASE_URL_PUZZMO must appear in full, so a link without that exact prefix falls
            // through to null.
            val baseUrl = when {
                html.contains(INSTAGRAM) -> {
                    BASE_URL_INSTAGRAM
                }
                html.contains(FACEBOOK) -> {
                    setScale(html)
                    BASE_URL_FACEBOOK
                }
                html.contains(BASE_URL_TIKTOK) -> {
                    BASE_URL_TIKTOK
                }
                html.contains(BASE_URL_PUZZMO) -> {
                    BASE_URL_PUZZMO
                }
                else -> {
                    null
                }
            }
            // Matches only this exact attribute text with double quotes; single quotes or extra
            // spacing leave hasScroll false.
            if (html.contains("scrolling=\"yes\"")) {
                hasScroll = true
            }
            loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        }
    }

    /**
     * Uses the first value of the width pair for markup containing /videos/ and the second
     * otherwise; on a 1080-wide screen that is setInitialScale(150) for a video and 190 for
     * anything else.
     */
    private fun setScale(html: String) {
        val scale = getScaleForWidth()
        when (true) {
            html.contains("/videos/") -> setInitialScale(scale.first)
            else -> setInitialScale(scale.second)
        }
    }

    /**
     * Exact match on deviceWidth with no rounding: a width of 1000 falls to the else branch and
     * gets (100, 100) like any unlisted value.
     */
    private fun getScaleForWidth(): Pair<Int, Int> {
        return when (deviceWidth) {
            480 -> Pair(80, 85)
            720 -> Pair(150, 100)
            760 -> Pair(100, 100)
            768 -> Pair(140, 135)
            1080 -> Pair(150, 190)
            1440 -> Pair(220, 255)
            1536 -> Pair(140, 270)
            2200 -> Pair(10, 300)
            else -> Pair(100, 100)
        }
    }

    /**
     * BASE_URL_TIKTOK and BASE_URL_PUZZMO serve both as the strings searched for in the markup and
     * as the base passed to loadDataWithBaseURL.
     */
    companion object {
        private const val INSTAGRAM = "instagram"
        private const val FACEBOOK = "facebook"

        private const val BASE_URL_INSTAGRAM = "https://www.instagram.com"
        private const val BASE_URL_FACEBOOK = "https://www.facebook.com"
        private const val BASE_URL_TIKTOK = "https://www.tiktok.com"
        private const val BASE_URL_PUZZMO = "https://www.puzzmo.com"
    }
}
