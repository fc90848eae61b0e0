/*
 * Views of a video ad layout, which registerClassForVideoAd turns into the video injector.
 * Alongside the text and image views it shares with native ads, it adds play and restart buttons,
 * a progress bar and a video event listener for the player.
 */
package net.sydalor.sdk.injectable;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.Date;
import net.sydalor.sdk.video.VideoEventListener;

/** Layout of a video ad: the player goes into getVideoContainer(). */
public interface NtvVideoAdInjectable extends NtvInjectable {
    FrameLayout getVideoContainer();

    VideoEventListener getVideoEventListener();

    ImageView getPlayButton();

    ImageView getRestartButton();

    ProgressBar getProgressBar();

    TextView getTitleLabel();

    TextView getAuthorLabel();

    TextView getPreviewTextLabel();

    ImageView getAuthorImageView();

    TextView getDateLabel();

    ImageView getAdChoicesImageView();

    FrameLayout getIsiContentView();

    boolean getShouldPrependAuthorByline();

    String formatDate(Date date);

    void displaySponsoredIndicators(boolean isSponsored);
}
