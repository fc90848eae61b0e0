/*
 * Acts as the core session delegate by loading session HTML into a hidden WebView built from the
 * application context. Loads are serialized: while a page is loading, new HTML is queued, and each
 * onPageFinished starts the next queued item. getSessionId returns the WebView's user agent,
 * captured once at construction. Changes to the IAB consent preferences are passed to a debouncer
 * that requests a forced session and a new config.
 */
package net.sydalor.sdk.manager

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.preference.PreferenceManager
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreSessionDelegate
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.Log
import net.sydalor.sdk.utils.NtvDebouncer

class NtvSessionManager(private val context: Context) : CoreSessionDelegate {
    /**
     * True from loadDataWithBaseURL until onPageFinished, so at most one load runs at a time.
     */
    private var pageLoading = false

    private val webView = WebView(context.applicationContext)
    /**
     * Being a set, identical pending HTML strings collapse into one entry. Its insertion order
     * makes it drain first-in, first-out.
     */
    private val webRequestQueue by lazy { mutableSetOf<String>() }
    private val userAgent: String

    private val privacyConsentDebouncer = NtvDebouncer({
        Log.log("Privacy consent settings changed. Requesting new configuration.")
        CoreSessionManager.requestSession(true)
        CoreConfigService.requestConfig(null)
    }, 1000)

    private fun onConsentPrefChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Only these two consent keys trigger a refresh; every other key is ignored.
        when (key) {
            "IABTCF_TCString", "IABUSPrivacy_String" ->
                privacyConsentDebouncer.run()
        }
    }

    // Held as a field: SharedPreferences only keeps weak references to its listeners.
    private val sharedPrefChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences?, key: String? ->
            this.onConsentPrefChanged(sharedPreferences, key)
        }
    init {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.settings.javaScriptEnabled = true
        // Read once here, so the value getSessionId returns never changes for this instance.
        userAgent = webView.settings.userAgentString
        webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                pageLoading = false
                // Only one queued item is taken per finished page. setSessionId sets pageLoading
                // again, so the queue drains one page at a time.
                if (webRequestQueue.any()) {
                    val id = webRequestQueue.first()
                    webRequestQueue.remove(id)
                    setSessionId(id)
                }
            }
        }

        // If registration fails, the error is reported but construction still succeeds. Consent
        // changes then go unobserved.
        try {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            pref.registerOnSharedPreferenceChangeListener(sharedPrefChangeListener)
        } catch (e: Exception) {
            val msg = "NtvSessionDelegate failed to registerForSharedPreference. Context:$context"
            CoreErrorReporting.report(msg)
        }
    }

    /**
     * The parameter holds HTML, which is loaded as UTF-8 text/html with no base URL.
     */
    override fun setSessionId(html: String) {
        if (pageLoading) {
            webRequestQueue.add(html)
        } else {
            pageLoading = true
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }

    override fun getSessionId() = userAgent

}
