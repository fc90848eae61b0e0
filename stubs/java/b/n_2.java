/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package b;

/** A playback error. */
public class n_2 extends Exception {
    public final int errorCode;

    public n_2(androidx.media3.common.PlaybackException cause) {
        super(cause.getMessage(), cause);
        this.errorCode = cause.errorCode;
    }
}
