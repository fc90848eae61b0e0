/*
 * Adds or hides an ISI panel inside an ad view, running on the main thread shortly after it is
 * called. It first looks for a container: one already tagged in the view, then an isiContentView
 * field on the holder, and if neither exists and the view is large enough, a new container pinned
 * to the view's bottom edge. When the ad has ISI HTML, the container is emptied and filled with a
 * WebView running that HTML. When it doesn't, an existing container is hidden. Any failure marks
 * the ad data invalid and clears CoreSettings.isiContentOnly.
 */
package net.sydalor.sdk.injector

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreSettings
import com.sydalor.core.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvInjectable

internal object Utils {

    fun injectOrRemoveISI(
        view: View?,
        adData: NtvAdData,
        injectable: NtvInjectable
    ) {
        // Fire-and-forget: the caller returns at once, and the lookup and the size checks below
        // run on a later main-thread pass.
        CoroutineScope(Dispatchers.Main).launch {
            // Short delay before looking up the ISI container
            delay(100)

            try {
                val isiWidth = CoreConfigService.config.isiMinWidth
                val isiHeight = CoreConfigService.config.isiHeight
                var container: ViewGroup? = injectable.view.findViewWithTag<ViewGroup>("337")
                if (container == null) {
                    try {
                        // Fall back to an isiContentView field declared on the injectable
                        val isiContentField = injectable::class.java.getDeclaredField("isiContentView")
                        isiContentField.isAccessible = true
                        container = isiContentField.get(injectable) as FrameLayout
                    } catch (e: Exception) {
                        // No usable isiContentView field
                    }
                }

                val html = adData.isiData?.html
                if (html != null) {
                    // Configured sizes are in dp. For example, 100 dp at a density of 2.0 gives
                    // 200 px.
                    val isiWidthPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        isiWidth.toFloat(),
                        injectable.view.resources.displayMetrics
                    ).toInt()
                    val isiHeightPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        isiHeight.toFloat(),
                        injectable.view.resources.displayMetrics
                    ).toInt()

                    if (container == null) {
                        // A container is built only when the view is at least the minimum ISI
                        // width wide and at least half that width tall.
                        if (view != null && view.width >= isiWidthPx && view.height >= isiWidthPx / 2) {
                            val params: FrameLayout.LayoutParams
                            container = FrameLayout(view.context)

                            params = FrameLayout.LayoutParams(view.width, isiHeightPx)
                            // Pins the panel to the bottom edge. A 600 px tall view with a 200 px
                            // panel gives a top margin of 400.
                            params.topMargin = view.height - isiHeightPx
                            container.layoutParams = params

                            when (view) {
                                is ViewGroup -> {
                                    view.addView(container)
                                }

                                else -> {
                                    // A non-group view can't hold children, so the container goes
                                    // into its parent. It is constrained to the view's left and
                                    // bottom in a ConstraintLayout, or offset by the view's left
                                    // and top plus a bottom-aligned margin in any other parent.
                                    if (view.parent is ViewGroup) {
                                        val parentView = view.parent as ViewGroup
                                        if (parentView is ConstraintLayout) {
                                            val constraintParams = ConstraintLayout.LayoutParams(
                                                view.width,
                                                isiHeightPx
                                            )
                                            constraintParams.leftToLeft = view.id
                                            constraintParams.bottomToBottom = view.id
                                            container.layoutParams = constraintParams
                                        } else {
                                            val fl = FrameLayout.LayoutParams(
                                                view.width,
                                                isiHeightPx
                                            )
                                            fl.topMargin = view.height + view.top - isiHeightPx
                                            fl.leftMargin = view.left
                                            container.layoutParams = fl
                                        }
                                        parentView.addView(container)
                                    }
                                }
                            }
                        }
                    }

                    container?.let {
                        // Tagging the container lets the next call for this view find it by tag
                        // instead of building another one.
                        it.tag = "337"
                        val layoutParams = it.layoutParams

                        // Sets the configured height even on containers that were found rather
                        // than built here, then drops any earlier WebView before adding a new one.
                        layoutParams.height = isiHeightPx
                        it.removeAllViews()

                        val webView = WebView(it.context)
                        webView.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        // Enable JavaScript
                        webView.settings.javaScriptEnabled = true

                        // Load encoded HTML content
                        webView.loadData(html, "text/html", "base64")

                        it.addView(webView)

                        it.visibility = View.VISIBLE
                    } ?: run {
                        Log.log("Ad contains Important Saftely Information(ISI) but no container(isiContentView) found.")
                        CoreErrorReporting.report(
                            CoreCompositeError(
                                null,
                                "Ad contains Important Saftely Information(ISI) but no container(isiContentView) found."
                            )
                        )
                        adData.setInvalid()
                        CoreSettings.isiContentOnly = false
                    }
                } else if (container != null) {
                    // The ad has no ISI, so a container left over from an earlier ad is hidden
                    // rather than removed.
                    container.visibility = View.GONE
                }
            } catch (e: Exception) {
                Log.error("Failed to inject ISI", e)
                CoreErrorReporting.report(CoreCompositeError(e, "Failed to inject ISI"))
                adData.setInvalid(e)
                CoreSettings.isiContentOnly = false
            }
        }
    }

}
