// Stand-in for play-services-ads' AdListener (com.google.android.gms.ads), which is not served here.
// The callbacks an ad view reports to; each does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * This stub lacks onAdClicked and onAdImpression, which play-services-ads' AdListener has.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
