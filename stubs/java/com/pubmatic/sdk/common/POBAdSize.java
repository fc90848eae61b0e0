// Stand-in for PubMatic OpenWrap's POBAdSize (com.pubmatic.sdk.common), which is not served here.
package com.pubmatic.sdk.common;

public class POBAdSize {
    private final int adWidth;
    private final int adHeight;

    public POBAdSize(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    @Override
    public String toString() {
        return adWidth + "x" + adHeight;
    }
}
