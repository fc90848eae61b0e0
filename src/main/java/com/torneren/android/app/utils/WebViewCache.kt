/*
 * Passes maxSize (default 30) and destroyFirstWebView to LRUViewCache as its view callback. That
 * callback takes the root view if it is a WebView, or else its first direct WebView child, and
 * destroys it.
 */
package com.torneren.android.app.utils

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.torneren.android.app.utils.kotlinextensions.children

class WebViewCache(maxSize: Int = 30) : LRUViewCache<Int>(maxSize, ::destroyFirstWebView) {
    companion object {
        fun destroyFirstWebView(rootView: View) {
            val view = when (rootView) {
                is WebView -> rootView
                is ViewGroup -> rootView.children.firstOrNull { it is WebView } as? WebView
                else -> null
            } ?: return

            // A child WebView is detached from its parent before it is destroyed. A root WebView
            // is not removed from anything, so only destroy runs.
            if (view != rootView && rootView is ViewGroup) {
                rootView.removeView(view)
                rootView.refreshDrawableState()
            }
            view.destroy()
        }
    }
}
