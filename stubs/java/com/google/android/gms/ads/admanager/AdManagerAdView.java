// Stand-in for play-services-ads' AdManagerAdView (com.google.android.gms.ads.admanager), which is not
// served here. No ad server is asked: loading shows a plain placeholder view of the requested size
// and reports the ad as loaded to the listener (on the main thread, as the real view does). The
// last request is kept so its targeting can be read back.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdManagerAdView extends FrameLayout {
    private static final List<AdManagerAdRequest> LOADED_REQUESTS =
            Collections.synchronizedList(new ArrayList<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize[] adSizes;
    private AdSize adSize;
    private AdListener adListener;
    private AdManagerAdRequest lastRequest;
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    /** Every request any stand-in ad view has loaded, oldest first. */
    public static List<AdManagerAdRequest> getLoadedRequests() {
        synchronized (LOADED_REQUESTS) {
            return new ArrayList<>(LOADED_REQUESTS);
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        // The id can be set again here; play-services-ads throws IllegalStateException when the ad
        // unit id is set a second time.
        this.adUnitId = adUnitId;
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAdSizes(AdSize... adSizes) {
        // An empty array is kept here; play-services-ads throws IllegalArgumentException for it.
        this.adSizes = adSizes;
    }

    /** The size of the shown ad, or before loading the first size asked for. */
    public AdSize getAdSize() {
        if (adSize != null) return adSize;
        return adSizes != null && adSizes.length > 0 ? adSizes[0] : null;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdManagerAdRequest getLastRequest() {
        return lastRequest;
    }

    public void loadAd(AdManagerAdRequest request) {
        lastRequest = request;
        LOADED_REQUESTS.add(request);
        mainHandler.post(() -> {
            if (destroyed) return;
            AdListener listener = adListener;
            // A missing id or size is reported here through onAdFailedToLoad, later, on the main
            // thread. play-services-ads instead throws IllegalStateException from loadAd itself
            // when the ad size or ad unit id is not set.
            if (adUnitId == null || adUnitId.isEmpty() || adSizes == null || adSizes.length == 0) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                            "Missing ad unit id or ad size"));
                }
                return;
            }
            showPlaceholder();
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private void showPlaceholder() {
        AdSize shown = null;
        for (AdSize size : adSizes) {
            if (!AdSize.FLUID.equals(size)) {
                shown = size;
                break;
            }
        }
        adSize = shown != null ? shown : AdSize.FLUID;
        TextView placeholder = new TextView(getContext());
        placeholder.setText(shown != null ? "Ad " + shown.getWidth() + "x" + shown.getHeight() : "Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.DKGRAY);
        int width = shown != null ? dp(shown.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = shown != null ? dp(shown.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        removeAllViews();
        addView(placeholder, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
