/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package t0;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

/** The load error policy with a minimum retry count. */
public final class r_2 extends DefaultLoadErrorHandlingPolicy {
    public r_2(int minimumLoadableRetryCount) {
        super(minimumLoadableRetryCount);
    }
}
