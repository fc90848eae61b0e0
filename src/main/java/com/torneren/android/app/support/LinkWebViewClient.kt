package com.torneren.android.app.support

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.kotlinextensions.addGETParam
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import java.util.Locale

import timber.log.Timber

class LinkWebViewClient(private val homeUrl: String,
                        private val progressBar: ProgressBar?,
                        private val errorLayout: RelativeLayout?): WebViewClient() {

    companion object {
        private const val APP_EMBEDDED_PARAM = "appembedded"
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String) {
        // Special case - it means home page was loaded, we should clear
        // browser history so when user goes back they will exit rather than see previous pages
        if (url.lowercase(Locale.US).startsWith(homeUrl.lowercase(Locale.US)) && view != null) {
            view.clearHistory()
        }

        progressBar?.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        Timber.tag(LOG_TAG)
        // Logged for every failed request, including sub-resources; only main-frame failures
        // change the UI below.
        Timber.e("onReceivedError. isForMainFrame: ${request?.isForMainFrame}. url: ${request?.url}")

        // Basically something that we can't handle (no connectivity/404/etc)
        if (request?.isForMainFrame == true) {
            view?.clearHistory()
            // Blanks the page so the failed content does not show behind the error layout.
            view?.loadData("", "text/html", "utf-8")
            errorLayout?.visibility = View.VISIBLE
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleUri(view, request?.url)
    }

    /**
     * Older string-based callback; a null url becomes an empty Uri, which handleUri ignores.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleUri(view, Uri.parse(url ?: ""))
    }

    /**
     * Returns true when the load was handled here, so the WebView must not load it itself.
     */
    private fun handleUri(view: WebView?, uri: Uri?): Boolean {
        // Treat an empty URI the same as a missing one
        val uriAsString = uri?.toString()?.let { if (it.isNotEmpty()) it else null }

        if (view != null && uriAsString != null) {
            // If it's not a network url (http/https) open in secondary browser app
            if (!URLUtil.isNetworkUrl(uriAsString)) {
                Navigator.launchBrowser(view.context, uriAsString)

                return true
            } else if (homeUrl.contains(APP_EMBEDDED_PARAM) && !uriAsString.contains(APP_EMBEDDED_PARAM)) {
                // Keep the embedded mode parameter on every page loaded from an embedded home url
                val urlFixed = uriAsString.addGETParam(APP_EMBEDDED_PARAM)

                Timber.tag(LOG_TAG)
                Timber.v("overriding $uriAsString with $urlFixed")

                view.loadUrl(urlFixed)

                return true
            }
        }

        return false
    }
}
