// Stand-in for PubMatic OpenWrap's DFPBannerEventHandler (com.pubmatic.sdk.openwrap.eventhandler.dfp),
// which is not served here. It makes the Ad Manager banner (the play-services-ads stand-in) for an
// OpenWrap banner and lets the app configure the Ad Manager request before it is loaded.
package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class DFPBannerEventHandler {
    /** Called with the Ad Manager view and request builder just before each request is loaded. */
    public interface DFPConfigListener {
        void configure(AdManagerAdView adView, AdManagerAdRequest.Builder requestBuilder, Bundle customEventExtras);
    }

    private final Context context;
    private final String adUnitId;
    private final AdSize[] adSizes;
    private DFPConfigListener configListener;
    private AdManagerAdView adView;

    public DFPBannerEventHandler(Context context, String adUnitId, AdSize... adSizes) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adSizes = adSizes;
    }

    public void setConfigListener(DFPConfigListener listener) {
        configListener = listener;
    }

    /** The Ad Manager view of the last request, or null before any request. */
    public AdManagerAdView getAdView() {
        return adView;
    }

    /** Makes the Ad Manager view, lets the config listener add to the request, and loads it. */
    public AdManagerAdView requestAd(AdListener listener) {
        if (adView != null) adView.destroy();
        adView = new AdManagerAdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSizes(adSizes);
        adView.setAdListener(listener);
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (configListener != null) configListener.configure(adView, builder, new Bundle());
        adView.loadAd(builder.build());
        return adView;
    }

    public void destroy() {
        if (adView != null) adView.destroy();
        adView = null;
    }
}
