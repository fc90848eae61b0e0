/*
 * The contract an app's landing-page activity implements. initLandingPage casts that activity to
 * NtvInjectable and hands it, together with the tapped ad, to the landing injector. Besides its
 * views, the activity supplies date formatting, keeps the share URL and receives callbacks from
 * the content web view.
 */
package net.sydalor.sdk.injectable;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Date;

/** The landing page (an Activity) a sponsored article is shown in. */
public interface NtvLandingPageInjectable extends NtvInjectable {
    WebView getContentWebView();

    TextView getTitleLabel();

    TextView getAuthorNameLabel();

    ImageView getAuthorImageView();

    TextView getPreviewTextLabel();

    ImageView getPreviewImageView();

    TextView getDateLabel();

    String formatDate(Date date);

    void setShareUrl(String shareUrl);

    boolean contentWebViewShouldScroll();

    void contentWebViewOnPageFinished();

    void contentWebViewOnReceivedError(String description);
}
