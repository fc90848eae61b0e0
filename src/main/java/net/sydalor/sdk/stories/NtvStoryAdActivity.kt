/*
 * Shows a story ad as HTML in a full-screen web view with explode enter and exit transitions. The
 * HTML and a story key come from the launching intent. Before loading, a placeholder in the HTML
 * is replaced by the slide number stored for that key in NtvUtils.cache, or by -1. Page script can
 * call back through NtvStoryJavaScriptInterface, and the progress bar is hidden once the page
 * finishes loading.
 */
package net.sydalor.sdk.stories

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.transition.Explode
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.sydalor.core.Log
import net.sydalor.sdk.R
import net.sydalor.sdk.utils.NtvUtils

@Suppress("DEPRECATION")
open class NtvStoryAdActivity : Activity() {
    private var storyKey : Int? = null

    private lateinit var progressBar : ProgressBar

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content-transitions feature must be requested before setContentView, which is why
        // these steps come first.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.allowEnterTransitionOverlap = true
        window.enterTransition = Explode()
        window.exitTransition = Explode()

        val htmlString = intent.getStringExtra("ntvStoryData")
        // A missing extra yields -1, which is then used as the key for both the script interface
        // and the cache lookup.
        storyKey = intent.getIntExtra("ntvStoryKey",-1)

        setContentView(R.layout.ntv_stories_ad_layout)
        val webView = findViewById<WebView>(R.id.default_stories_webView)
        progressBar =findViewById(R.id.storyProgressBar)

        webView.settings.javaScriptEnabled = true
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true)
        webView.addJavascriptInterface(NtvStoryJavaScriptInterface(this, storyKey!!), "nativoSDK")

        val slideTracked = if(NtvUtils.cache.containsKey(storyKey!!) ) NtvUtils.cache[storyKey!!]!! else -1

        // The placeholder is replaced together with its quotes, so a stored value of 3 reaches the
        // script as the number 3 rather than as a string.
        val storyAdHtmlText = (htmlString.replace("\"@setSlideNumberTracked\"", slideTracked.toString() )).also {

            Log.debug("called slide to restart tracking ${if(NtvUtils.cache.containsKey(storyKey!!)) NtvUtils.cache[storyKey!!]!! else -1}")
        }


        webView.setBackgroundColor(Color.BLACK)


        webView.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }
        }
        webView.loadDataWithBaseURL("https://www.adsdk.example",
            storyAdHtmlText,
            "text/html; charset=utf-8",
            "UTF-8",
            null)



    }
}
