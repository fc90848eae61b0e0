// Stand-in for Amazon Publisher Services' DTBAdResponse (com.amazon.device.ads), which is not served
// here. The stand-in bidder never bids, so no response is made by it; the type carries the bid fields
// the app reads.
package com.amazon.device.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    private final String bidId;
    private final String host;
    private final String defaultPricePoints;
    private final Map<String, List<String>> displayCustomParams;
    private final Map<String, String> videoCustomParams;

    public DTBAdResponse(String bidId, String host, String defaultPricePoints,
            Map<String, List<String>> displayCustomParams, Map<String, String> videoCustomParams) {
        this.bidId = bidId;
        this.host = host;
        this.defaultPricePoints = defaultPricePoints;
        this.displayCustomParams = displayCustomParams;
        this.videoCustomParams = videoCustomParams;
    }

    public String getBidId() {
        return bidId;
    }

    public String getHost() {
        return host;
    }

    public String getDefaultPricePoints() {
        return defaultPricePoints;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return displayCustomParams == null ? Collections.emptyMap() : displayCustomParams;
    }

    public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
        return videoCustomParams == null ? Collections.emptyMap() : videoCustomParams;
    }
}
