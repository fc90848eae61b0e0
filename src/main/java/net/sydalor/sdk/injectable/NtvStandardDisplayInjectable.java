/*
 * A display ad layout that also receives the page-finished and error callbacks for its web view.
 */
package net.sydalor.sdk.injectable;

import android.webkit.WebView;

/** Layout of a standard display ad: its HTML goes into getContentWebView(). */
public interface NtvStandardDisplayInjectable extends NtvInjectable {
    WebView getContentWebView();

    void contentWebViewOnPageFinished();

    void contentWebViewOnReceivedError(String description);
}
