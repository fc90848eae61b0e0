/*
 * Forwards the scroll state of an enclosing ScrollView to JavaScript in a WebView.
 * sendScrollEventsToJS registers a listener that runs a script with view height, content height,
 * scroll offset and threshold on each scroll change, and exposes a JavaScript interface holding
 * that listener. cancelScrollEventsToJS removes the stored listener, so it must follow a send call
 * on the same ScrollView.
 */
package net.sydalor.sdk.utils;

import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.sydalor.core.Log;

import java.util.Locale;

public class WebTrackUtil {
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    public void sendScrollEventsToJS(final WebView webView, final ScrollView scrollView, final float threshold) {
        if (scrollView != null && webView != null) {
            scrollListener = (ViewTreeObserver.OnScrollChangedListener) () -> {
                int scrollViewHeight = scrollView.getHeight();
                // Expects the ScrollView to have a child, whose height is the full scrollable
                // content height.
                int scrollContentHeight = scrollView.getChildAt(0).getHeight();
                int scrollPosition = scrollView.getScrollY();
                // Locale.US keeps periods as decimal separators so the numbers parse in
                // JavaScript, and the try/catch logs script errors to the console instead of
                // throwing them.
                String scrollURL = String.format(Locale.US, "try{if(ntv!=null){ntv.PostRelease.sdkAPI.ext.scroll(%f, %f, %f, %f);}} catch(error){console.error(error.message);}",
                        (float) scrollViewHeight,
                        (float) scrollContentHeight,
                        (float) scrollPosition,
                        threshold);
                webView.loadUrl("javascript: " + scrollURL);
            };
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            webView.addJavascriptInterface(
                    new NtvWebTrackingJavaScriptInterface(scrollListener, scrollView),
                    "nativoSDK"
            );
        } else {
            Log.log("Unable to find ScrollView in view hierarchy. Please make sure your WebView is embedded within a ScrollView", null);
        }
    }

    public void cancelScrollEventsToJS(ScrollView scrollView) {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        scrollListener = null;
    }

}
