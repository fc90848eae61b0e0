/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package i0;

import java.util.List;

/** A cue group: the cues shown at a presentation time. */
public final class c_2 {
    public final long presentationTimeUs;
    public final List<Object> cues;

    public c_2(long presentationTimeUs, List<Object> cues) {
        this.presentationTimeUs = presentationTimeUs;
        this.cues = cues;
    }
}
