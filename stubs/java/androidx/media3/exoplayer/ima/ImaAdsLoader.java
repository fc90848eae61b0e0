// Stand-in for the media3 IMA extension's ImaAdsLoader (androidx.media3.exoplayer.ima), which is not
// served here. No ad server is asked: each preroll request (the ad tag URL) is kept, and then
// answered as an ad server with no ad would be: an ad playback state without ad groups (so the
// content plays) and an ad load error for all ads, reported on the main thread.
package androidx.media3.exoplayer.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImaAdsLoader implements AdsLoader {
    private static final List<String> REQUESTED_AD_TAGS = Collections.synchronizedList(new ArrayList<>());

    public static final class Builder {
        private final Context context;
        private int mediaLoadTimeoutMs = -1;
        private boolean focusSkipButtonWhenAvailable = true;
        private AdEvent.AdEventListener adEventListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setMediaLoadTimeoutMs(int mediaLoadTimeoutMs) {
            this.mediaLoadTimeoutMs = mediaLoadTimeoutMs;
            return this;
        }

        public Builder setFocusSkipButtonWhenAvailable(boolean focusSkipButtonWhenAvailable) {
            this.focusSkipButtonWhenAvailable = focusSkipButtonWhenAvailable;
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int mediaLoadTimeoutMs;
    private final boolean focusSkipButtonWhenAvailable;
    private final AdEvent.AdEventListener adEventListener;
    private Player player;
    private boolean released;

    private ImaAdsLoader(Builder builder) {
        mediaLoadTimeoutMs = builder.mediaLoadTimeoutMs;
        focusSkipButtonWhenAvailable = builder.focusSkipButtonWhenAvailable;
        adEventListener = builder.adEventListener;
    }

    /** The ad tag URLs of every preroll requested so far, oldest first. */
    public static List<String> getRequestedAdTags() {
        synchronized (REQUESTED_AD_TAGS) {
            return new ArrayList<>(REQUESTED_AD_TAGS);
        }
    }

    public int getMediaLoadTimeoutMs() {
        return mediaLoadTimeoutMs;
    }

    public boolean getFocusSkipButtonWhenAvailable() {
        return focusSkipButtonWhenAvailable;
    }

    public AdEvent.AdEventListener getAdEventListener() {
        return adEventListener;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        released = true;
        player = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Ignored here; media3's loader keeps these types to choose the ad media MIME types it asks
     * IMA for.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    /**
     * Unlike media3's loader, which fails a start made before setPlayer, this stub accepts it and
     * never reads the player.
     */
    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        REQUESTED_AD_TAGS.add(adTagDataSpec.uri.toString());
        mainHandler.post(() -> {
            if (released) return;
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
            eventListener.onAdLoadError(
                    AdsMediaSource.AdLoadException.createForAllAds(new IOException("No ad for " + adTagDataSpec.uri)),
                    adTagDataSpec);
        });
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Both prepare callbacks do nothing here; media3's loader passes them on to its ad tag loader,
     * which marks a failed ad as errored.
     */
    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
            IOException exception) {
    }
}
