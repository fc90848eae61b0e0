// Stand-in for PubMatic OpenWrap's POWAdLoading (com.pubmatic.openwrap), which is not served here.
package com.pubmatic.openwrap;

public interface POWAdLoading {
    /** The result of a preroll bid request. */
    interface AdsLoaderListener {
        void onAdReceived(POWAdResponse response);

        void onAdFailed(int errorCode, String errorResponse);
    }
}
