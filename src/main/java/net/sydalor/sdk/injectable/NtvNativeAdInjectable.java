/*
 * Views of a native ad layout, which registerClassForNativeAd turns into the native injector.
 * Besides exposing its views, the layout formats dates, chooses whether to prepend an author
 * byline and shows or hides sponsored indicators.
 */
package net.sydalor.sdk.injectable;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Date;

/** Layout of a native (article-like) ad. */
public interface NtvNativeAdInjectable extends NtvInjectable {
    TextView getTitleLabel();

    TextView getAuthorLabel();

    TextView getPreviewTextLabel();

    ImageView getPreviewImageView();

    ImageView getAuthorImageView();

    TextView getDateLabel();

    ImageView getAdChoicesImageView();

    FrameLayout getIsiContentView();

    boolean getShouldPrependAuthorByline();

    String formatDate(Date date);

    void displaySponsoredIndicators(boolean isSponsored);
}
