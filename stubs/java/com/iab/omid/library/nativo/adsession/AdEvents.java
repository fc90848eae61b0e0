/* Stand-in for the OMID (Open Measurement) SDK, nativo partner namespace: not served here. An ad-measurement
 * service is not rebuilt: this keeps what it is told in memory and measures nothing. */
package com.iab.omid.library.nativo.adsession;

public final class AdEvents {
    public final AdSession adSession;
    public int loadedCount;
    public int impressionCount;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents(adSession);
    }

    public void loaded() {
        loadedCount++;
    }

    public void impressionOccurred() {
        impressionCount++;
    }
}
