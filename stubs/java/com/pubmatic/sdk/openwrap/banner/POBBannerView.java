// Stand-in for PubMatic OpenWrap's POBBannerView (com.pubmatic.sdk.openwrap.banner), which is not
// served here. The OpenWrap bidder is not asked: every bid request is answered "no bid", and
// proceedToLoadAd then loads the Ad Manager banner through the event handler (which shows the
// stand-in placeholder) inside this view. Callbacks come on the main thread, as the real ones do.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

public class POBBannerView extends FrameLayout implements POBBidEvent {
    /** The banner's callbacks; each does nothing unless overridden. */
    public abstract static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {
        }

        public void onAdFailed(POBBannerView view, POBError error) {
        }

        public void onAppLeaving(POBBannerView view) {
        }

        public void onAdOpened(POBBannerView view) {
        }

        public void onAdClosed(POBBannerView view) {
        }

        public void onAdClicked(POBBannerView view) {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String publisherId;
    private final int profileId;
    private final String adUnitId;
    private final DFPBannerEventHandler eventHandler;
    private POBBidEventListener bidEventListener;
    private POBBannerViewListener listener;
    private POBAdSize creativeSize;
    private boolean destroyed;

    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId,
            DFPBannerEventHandler eventHandler) {
        super(context);
        this.publisherId = publisherId;
        this.profileId = profileId;
        this.adUnitId = adUnitId;
        this.eventHandler = eventHandler;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getPublisherId() {
        return publisherId;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public DFPBannerEventHandler getEventHandler() {
        return eventHandler;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        bidEventListener = listener;
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    /** The size of the shown creative, or null while none is shown. */
    public POBAdSize getCreativeSize() {
        return creativeSize;
    }

    /** Asks for a bid; the answer is always "no bid". Without a bid listener the ad loads at once. */
    public void loadAd() {
        mainHandler.post(() -> {
            if (destroyed) return;
            POBBidEventListener bidListener = bidEventListener;
            if (bidListener != null) {
                bidListener.onBidFailed(this, new POBError(POBError.NO_ADS_AVAILABLE, "No bid"));
            } else {
                proceedToLoadAd();
            }
        });
    }

    /** Loads the Ad Manager banner, without an OpenWrap bid. */
    public void proceedToLoadAd() {
        if (destroyed) return;
        AdManagerAdView adView = eventHandler.requestAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (destroyed) return;
                AdManagerAdView shown = eventHandler.getAdView();
                AdSize size = shown == null ? null : shown.getAdSize();
                creativeSize = size == null || AdSize.FLUID.equals(size)
                        ? null : new POBAdSize(size.getWidth(), size.getHeight());
                if (listener != null) listener.onAdReceived(POBBannerView.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (destroyed) return;
                if (listener != null) {
                    listener.onAdFailed(POBBannerView.this, new POBError(error.getCode(), error.getMessage()));
                }
            }
        });
        removeAllViews();
        addView(adView);
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        eventHandler.destroy();
        removeAllViews();
    }
}
