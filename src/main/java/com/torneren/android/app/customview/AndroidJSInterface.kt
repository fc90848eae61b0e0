/*
 * Bridge whose annotated methods page JavaScript can call inside a WebView: it shows a short
 * toast, or hands a URL to INavigator to open in the external browser or an in-app WebView
 * activity.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.torneren.android.app.utils.INavigator

class AndroidJSInterface(
    private val context: Context,
    private val navigator: INavigator
) {

    @JavascriptInterface
    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun openUrlInExternalBrowser(url: String) {
        navigator.launchBrowser(context, url)
    }

    @JavascriptInterface
    fun openUrlInsideApp(url: String) {
        navigator.startWebViewActivity(context, "", url)
    }

    @JavascriptInterface
    fun isNative(): Boolean {
        return true
    }
}
