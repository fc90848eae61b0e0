// Stand-in for Amazon Publisher Services' DTBAdRequest (com.amazon.device.ads), which is not served
// here. No bidder is asked: every request is answered "no bid" (AdError NO_FILL). The sizes asked for
// are kept so they can be read back.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DTBAdRequest {
    private static final List<DTBAdRequest> LOADED_REQUESTS =
            Collections.synchronizedList(new ArrayList<>());

    private final List<DTBAdSize> sizes = new ArrayList<>();

    /** Every request loaded so far, oldest first. */
    public static List<DTBAdRequest> getLoadedRequests() {
        synchronized (LOADED_REQUESTS) {
            return new ArrayList<>(LOADED_REQUESTS);
        }
    }

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    public List<DTBAdSize> getSizes() {
        return Collections.unmodifiableList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        LOADED_REQUESTS.add(this);
        // The callback is called at once, on the calling thread. The APS SDK sends a bid request
        // and answers later.
        callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid"));
    }
}
