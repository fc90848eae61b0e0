/* Stand-in for the OMID (Open Measurement) SDK, nativo partner namespace: not served here. An ad-measurement
 * service is not rebuilt: this keeps what it is told in memory and measures nothing. */
package com.iab.omid.library.nativo.adsession.media;

import com.iab.omid.library.nativo.adsession.AdSession;
import java.util.ArrayList;
import java.util.List;

public final class MediaEvents {
    public final AdSession adSession;
    /** The events told, in order, e.g. "start", "firstQuartile", "volumeChange:0.0". */
    public final List<String> events = new ArrayList<>();

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        return new MediaEvents(adSession);
    }

    public void start(long duration, float mediaPlayerVolume) { events.add("start:" + duration + ":" + mediaPlayerVolume); }
    public void firstQuartile() { events.add("firstQuartile"); }
    public void midpoint() { events.add("midpoint"); }
    public void thirdQuartile() { events.add("thirdQuartile"); }
    public void complete() { events.add("complete"); }
    public void pause() { events.add("pause"); }
    public void resume() { events.add("resume"); }
    public void skipped() { events.add("skipped"); }
    public void volumeChange(float mediaPlayerVolume) { events.add("volumeChange:" + mediaPlayerVolume); }
    public void playerStateChange(PlayerState playerState) { events.add("playerStateChange:" + playerState); }
}
