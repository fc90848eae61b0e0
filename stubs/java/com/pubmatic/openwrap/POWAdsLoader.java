// Stand-in for PubMatic OpenWrap's POWAdsLoader (com.pubmatic.openwrap), which is not served here.
// No bidder is asked: every preroll bid request is answered "no bid". The requests are kept so they
// can be read back.
package com.pubmatic.openwrap;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class POWAdsLoader implements POWAdLoading {
    /** The error code of a "no bid" answer. */
    public static final int ERROR_NO_BID = 1002;

    private static final List<POWAdRequest> LOADED_REQUESTS =
            Collections.synchronizedList(new ArrayList<>());

    private AdsLoaderListener listener;
    private boolean invalidated;

    public POWAdsLoader(Context context) {
    }

    /** Every request loaded so far, oldest first. */
    public static List<POWAdRequest> getLoadedRequests() {
        synchronized (LOADED_REQUESTS) {
            return new ArrayList<>(LOADED_REQUESTS);
        }
    }

    public void setAdsLoaderListener(AdsLoaderListener listener) {
        this.listener = listener;
    }

    public void loadAd(POWAdRequest request) {
        if (invalidated) return;
        LOADED_REQUESTS.add(request);
        AdsLoaderListener current = listener;
        if (current != null) current.onAdFailed(ERROR_NO_BID, "No bid");
    }

    public void invalidate() {
        invalidated = true;
        listener = null;
    }
}
