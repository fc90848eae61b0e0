/*
 * Fills a landing-page screen from ad data and loads the sponsored article into the injectable's
 * content web view. When the injectable is an activity, its layout is set and its views are bound
 * first, and the ad data is recorded against the service's current container. What happens next
 * depends on contentWebViewShouldScroll. When it is false, a page script reports the body height
 * through the "MyApp" bridge, and the web view is resized to that full height so an enclosing
 * scroll view does the scrolling. When it is true, the URL loads as is. A weak reference to the
 * injectable is shared by injectWithAd, the web client callbacks and the static resize helper.
 * MyChrome shows full-screen custom views on the activity's decor view.
 */
package net.sydalor.sdk.injector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.sydalor.core.Log

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale

import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvInjectable
import net.sydalor.sdk.injectable.NtvLandingPageInjectable
import net.sydalor.sdk.utils.NtvUtils
import net.sydalor.sdk.utils.WebTrackUtil

/**
 * injectClass is the class that injectAd instantiates and that canRecycle compares against.
 */
internal class NtvLandingPageInjector<T : NtvLandingPageInjectable>(
    override val injectClass: Class<in T>
) : NtvInjector<T> {

    /**
     * This reference starts empty and is replaced on each injectWithAd call, so resize always acts
     * on the latest injected instance. Because it is weak, it does not keep that instance alive by
     * itself.
     */
    private var injectableRef = WeakReference<NtvLandingPageInjectable>(null)

    override fun injectWithAd(obj: NtvInjectable?, data: NtvAdData?): Boolean {
        try {
            val activity = obj as? Activity
            // This is a hard cast, unlike the one above. A null or wrong-typed obj throws here,
            // and the outer catch turns that into a false result.
            val instance = obj as NtvLandingPageInjectable
            injectableRef = WeakReference(instance)
            activity?.apply {
                setContentView(instance.getLayout(this@apply))
                // The root view of the content frame is the window's top view, so bindViews can
                // search the whole hierarchy.
                val rootView = this.findViewById<View>(android.R.id.content).rootView
                instance.bindViews(rootView)
            }

            // The ad data is stored only while the tracked container is still reachable. The step
            // is skipped when the service holds no reference or the reference has been cleared.
            val currentContainerRef = NtvInjectorService.currentContainer
            val currentContainer = currentContainerRef?.get()
            if (currentContainer != null) {
                NtvInjectorService.adDataByView[currentContainer] = data
            }
            instance.contentWebView.apply {
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                // MyChrome keeps this web view to reach its context, which it casts to Activity.
                webChromeClient = MyChrome(this)
                webViewClient = object : WebViewClient() {
                    val scrollListener = WebTrackUtil()
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        try {
                            super.shouldOverrideUrlLoading(view, request)
                            // Any non-null request is handed to an external ACTION_VIEW intent and
                            // reported as handled, even when the view's context is null. If
                            // startActivity throws, the catch falls through to false, so the web
                            // view loads the link itself.
                            request?.apply {
                                val uri = url
                                view?.context?.apply {
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                }
                                return true
                            }
                        } catch (e: Exception) {
                            Log.error("NtvLandingPageinjector shouldOverrideUrlLoading: ${e.message}")
                        }
                        return false
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        if (injectableRef.get() != null) {
                            // In the non-scrolling mode, the script measures the body and calls
                            // resize through the bridge. Scroll tracking is then started against
                            // the nearest parent scroll view with an initial offset of 0.
                            if (!instance.contentWebViewShouldScroll()) {
                                view.apply {
                                    loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)")
                                    val scrollView = NtvUtils.findParentScrollView(this)
                                    scrollListener.sendScrollEventsToJS(
                                        this@apply,
                                        scrollView,
                                        0f
                                    )
                                }
                            }
                            instance.contentWebViewOnPageFinished()
                        }
                    }

                    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                        // The handler is neither proceeded nor cancelled, so the load does not go on.
                    }

                    override fun onReceivedError(
                        view: WebView,
                        errorCode: Int,
                        description: String,
                        failingUrl: String
                    ) {
                        // Only the description reaches the injectable; the error code and failing
                        // URL are dropped.
                        injectableRef.get()?.contentWebViewOnReceivedError(description)
                    }
                }

                // Pause and resume the web view together with the window's focus.
                viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                    // pauseTimers and resumeTimers act on every web view in the process, not just
                    // this one.
                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        if (hasFocus) {
                            resumeTimers()
                            onResume()
                            Log.debug("webview focus changed, resuming timers.")
                        } else {
                            pauseTimers()
                            onPause()
                            Log.debug("webview focus changed, pausing timers.")
                        }
                    }
                })
                if (!instance.contentWebViewShouldScroll()) {
                    loadUrl(data!!.sponsoredArticleURL + "&ntv_swsa=true")
                    // This exposes the injector to page scripts as window.MyApp. Only the method
                    // marked @JavascriptInterface, resize, can be called from JavaScript.
                    addJavascriptInterface(this@NtvLandingPageInjector, "MyApp")
                    // Consuming ACTION_MOVE stops drags from scrolling the web view. Down and up
                    // events still reach it, so taps keep working.
                    setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_MOVE) {
                            return@setOnTouchListener true
                        }
                        return@setOnTouchListener false
                    }
                    isScrollContainer = false // the web view itself does not scroll
                } else {
                    loadUrl(data!!.sponsoredArticleURL!!)
                }
            }

            instance.titleLabel?.apply {
                text = data?.title
            }

            instance.authorNameLabel?.apply {
                text = data?.authorName
            }
            // The author image is fitted within its bounds, while the preview image fills its
            // bounds. They also differ in the final flag.
            NtvUtils.resizeAndSetImage(data?.authorImageURL, instance.authorImageView, NtvAdData.NtvCropMode.ASPECT_FIT, false)

            NtvUtils.resizeAndSetImage(data?.previewImageURL, instance.previewImageView, NtvAdData.NtvCropMode.ASPECT_FILL, true)

            instance.previewTextLabel?.apply {
                text = data?.previewText
            }

            val articleDate = data?.date
            instance.dateLabel?.apply {
                articleDate?.apply {
                    val dateString = instance.formatDate(articleDate)
                    // When formatDate returns null, the date falls back to a year-month-day
                    // pattern in the US locale.
                    text = dateString ?: SimpleDateFormat("yyyy-MM-dd", Locale.US).format(articleDate)
                }
            }

            instance.setShareUrl(data?.shareUrl)

            return true
        } catch (e: Exception) {
            Log.logException("Failed to init Nativo landing page with layout!", e)
            return false
        }
    }

    override fun injectAd(container: ViewGroup?, data: NtvAdData?): NtvInjectable {
        // The class needs a no-argument constructor; isAccessible lets a private one be used. A
        // missing constructor throws here, because this method has no catch.
        val constructor = injectClass.getDeclaredConstructor().apply {
            isAccessible = true
        }

        @Suppress("UNCHECKED_CAST")
        val instance = constructor.newInstance() as T

        if (container != null) {
            // A null container leaves the new instance unbound, but it is still returned.
            instance.bindViews(container)
        } else {
            Log.warning("NtvLandingPageInjectable container is null")
        }
        return instance
    }

    /** As for the other injectors: an injectable of the inject class itself. */
    override fun canRecycle(injectable: NtvInjectable?, adData: NtvAdData): Boolean {
        // Matching is by exact class, so a subclass instance is not recycled, and a null
        // injectable gives false.
        return injectable?.javaClass == injectClass
    }

    @JavascriptInterface
    fun resize(height: Float) {
        // Bridge calls arrive on a background thread, so the layout change is posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post {
            resizeWebView(this, height)
        }
    }

    companion object {
        private fun resizeWebView(bridge: NtvLandingPageInjector<out NtvLandingPageInjectable>, height: Float) {
            val injectable = bridge.injectableRef.get()
            injectable?.apply {
                try {
                    Log.info("Resizing webview")
                    val params = contentWebView.layoutParams
                    val res = contentWebView.resources

                    // The height arrives in CSS pixels and is scaled by screen density, then
                    // truncated. For example, 1200 at density 2.5 becomes 3000 pixels.
                    params?.height = (height * res?.displayMetrics!!.density).toInt()

                    // The width is forced to the full screen width in pixels, whatever the parent
                    // offers.
                    params?.width = res.displayMetrics.widthPixels
                    contentWebView.layoutParams = params
                } catch (e: Exception) {
                    Log.logException("Failed NtvLandingPageInjector resize()", e)
                }
            }
        }
    }

    class MyChrome internal constructor(private val webView: WebView) : WebChromeClient() {

        private var customView: View? = null

        override fun onHideCustomView() {
            val context: Context = webView.context
            // The web view's context must be an Activity, or this cast throws.
            val activity = context as Activity
            val window = activity.window
            val decor = window.decorView as? FrameLayout

            // Restore the system UI
            decor?.apply {
                // Clearing the flags undoes the immersive options that onShowCustomView set.
                systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }

            // Remove the custom view
            customView?.apply {
                decor?.removeView(this)
            }
        }

        override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
            val context: Context = webView.context
            val activity = context as Activity
            val window = activity.window
            val decor = window.decorView as? FrameLayout

            // Keeps the reference in case we need to hide it later
            customView = view

            // Makes the screen immersive sticky full screen.
            val uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

            decor?.apply {
                // IMMERSIVE_STICKY keeps the bars hidden, letting them reappear only briefly after
                // a swipe from the edge.
                systemUiVisibility = uiOptions
            }

            // Adds the custom view
            val videoParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )

            decor?.apply {
                // The custom view is laid over the whole decor view, centered and matching the
                // parent in both dimensions.
                addView(view, videoParams)
            }
        }
    }
}
