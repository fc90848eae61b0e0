/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package u0;

import androidx.media3.common.util.Util;

/** Util. */
public final class h0_2 {
    private h0_2() {}

    /** usToMs */
    public static long b(long timeUs) {
        return Util.usToMs(timeUs);
    }
}
