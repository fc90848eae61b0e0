// Stand-in for PubMatic OpenWrap's video POWAdRequest (com.pubmatic.openwrap), which is not served
// here. Holds what one preroll bid request is made of.
package com.pubmatic.openwrap;

public class POWAdRequest {
    /** The size of the video slot. */
    public static class POWAdSize {
        private final int width;
        private final int height;

        public POWAdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final String publisherId;
    private final int profileId;
    private final String adUnitId;
    private final POWAdSize adSize;
    private boolean debugEnable;
    private boolean testEnable;
    private String userAgent;

    public POWAdRequest(String publisherId, int profileId, String adUnitId, POWAdSize adSize) {
        this.publisherId = publisherId;
        this.profileId = profileId;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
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

    public POWAdSize getAdSize() {
        return adSize;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public boolean isTestEnable() {
        return testEnable;
    }

    public void setTestEnable(boolean testEnable) {
        this.testEnable = testEnable;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
