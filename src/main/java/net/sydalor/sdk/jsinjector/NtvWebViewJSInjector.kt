/*
 * Appends the visitor cookie value as the `ntv_visitor` query parameter to a script URL, then
 * injects that script into a WebView. The URL is built on a background coroutine. Everything else
 * runs on the main thread: choosing whether scroll tracking applies, filling the configured load
 * template, enabling JavaScript and third-party cookies, and loading the result. When tracking
 * applies, one WebTrackUtil per WebView is kept in a weak map and reused by later injections into
 * the same view.
 */
package net.sydalor.sdk.jsinjector

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.Log
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sydalor.sdk.utils.NtvUtils
import net.sydalor.sdk.utils.WebTrackUtil

class NtvWebViewJSInjector private constructor() {

    /**
     * Weak keys let an entry disappear once its WebView is garbage collected, so the map never
     * keeps a view alive.
     */
    private val trackUtilsByWebView = WeakHashMap<WebView, WebTrackUtil>(3)
    private val visitorParamName = "ntv_visitor"

    companion object {
        var instance: NtvWebViewJSInjector? = NtvWebViewJSInjector()
    }

    fun injectLoadJS(webView: WebView, loadJS: String?, trackScroll: Boolean) {
        CoroutineScope(Dispatchers.Default).launch {
            var injectURL = loadJS
            // With no visitor cookie, or if building the URL throws, injectURL stays equal to
            // loadJS, which may be null.
            CoreSessionManager.getValueForCookie("visitor")?.let {
                try {
                    val builder = Uri.parse(loadJS ?: "").buildUpon()
                    val uri = builder.appendQueryParameter(visitorParamName, it).build()
                    injectURL = uri.toString()
                } catch (e: Exception) {
                    val error = CoreCompositeError(e, "Failed to append visitorID to loadJS")
                    CoreErrorReporting.report(error)
                }
            }

            // Reading view sizes and calling loadUrl must happen on the main thread, so this block
            // switches there after the URL is built.
            withContext(Dispatchers.Main) {
                try {

                    val parentScrollView = NtvUtils.findParentScrollView(webView)
                    var isScrollEnabled = trackScroll
                    if (parentScrollView != null) {
                        // If trackScroll is true, tracking stays on. If it is false, tracking
                        // turns on only when the first child is taller than the scroll view, for
                        // example a 2000px child in an 800px parent.
                        isScrollEnabled =
                            if (!trackScroll && parentScrollView.getChildAt(0).height <= parentScrollView.height) false
                            else true
                    }

                    val declarationTemplate = CoreConfigService.config.loadJSTemplate
                    val script = if (isScrollEnabled) "script.setAttribute('data-ntv-sdk','true');" else ""
                    // The template receives the URL as its first argument and the attribute
                    // snippet, or an empty string, as its second. The formatted text goes straight
                    // to loadUrl.
                    val declaration = String.format(declarationTemplate, injectURL, script)

                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptThirdPartyCookies(webView, true)
                    val webSettings: WebSettings = webView.settings
                    webSettings.javaScriptEnabled = true
                    webView.loadUrl(declaration)

                    // The WebView's own scrolling is switched off, and the tracker is given the
                    // parent scroll view and the WebView's y offset.
                    if (isScrollEnabled) {
                        webView.isVerticalScrollBarEnabled = false
                        webView.isScrollContainer = false
                        val trackUtil = trackUtilsByWebView.getOrPut(webView) { WebTrackUtil() }
                        trackUtil.sendScrollEventsToJS(webView, parentScrollView, webView.y)
                    }
                } catch (e: Exception) {
                    val error = CoreCompositeError(e, "Failed inject loadJS")
                    CoreErrorReporting.report(error)
                    Log.log("Failed to inject ad unit in web view", e)
                }
            }
        }
    }
}
